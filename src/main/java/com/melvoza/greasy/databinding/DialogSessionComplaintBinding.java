/*
 * Binds R.layout.dialog_session_complaint: a FrameLayout root with four numbered text views. The
 * inflate overloads load the layout and pass its root to bind. bind looks up each child with
 * findViewById and passes the results to the constructor as returned, so a missing id becomes a
 * null field rather than an exception.
 */
package com.melvoza.greasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.melvoza.greasy.R;

public final class DialogSessionComplaintBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final AppCompatTextView tvBtnComplaint1;

    @NonNull
    public final AppCompatTextView tvBtnComplaint2;

    @NonNull
    public final AppCompatTextView tvBtnComplaint3;

    @NonNull
    public final AppCompatTextView tvBtnComplaint4;

    /**
     * The four children share one type, so the compiler accepts them in any order. Field
     * tvBtnComplaint2 holds the view with id tvBtnComplaint2 only because bind passes the ids in
     * ascending order.
     */
    public DialogSessionComplaintBinding(@NonNull FrameLayout rootView,
                                         @NonNull AppCompatTextView tvBtnComplaint1,
                                         @NonNull AppCompatTextView tvBtnComplaint2,
                                         @NonNull AppCompatTextView tvBtnComplaint3,
                                         @NonNull AppCompatTextView tvBtnComplaint4) {
        this.rootView = rootView;
        this.tvBtnComplaint1 = tvBtnComplaint1;
        this.tvBtnComplaint2 = tvBtnComplaint2;
        this.tvBtnComplaint3 = tvBtnComplaint3;
        this.tvBtnComplaint4 = tvBtnComplaint4;
    }

    @Override
    @NonNull
    public final View getRoot() { return rootView; }

    @NonNull
    public static DialogSessionComplaintBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is attached through addView after inflation, never by the inflater, so bind gets
     * the FrameLayout itself. attachToParent true requires a non-null parent.
     */
    @NonNull
    public static DialogSessionComplaintBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_session_complaint, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a FrameLayout or the cast throws. No lookup result is checked before the
     * constructor stores it.
     */
    @NonNull
    public static DialogSessionComplaintBinding bind(@NonNull View rootView) {
        return new DialogSessionComplaintBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.tvBtnComplaint1), rootView.findViewById(R.id.tvBtnComplaint2),
                rootView.findViewById(R.id.tvBtnComplaint3), rootView.findViewById(R.id.tvBtnComplaint4));
    }
}
