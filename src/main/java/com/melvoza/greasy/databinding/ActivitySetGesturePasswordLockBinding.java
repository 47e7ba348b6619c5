/*
 * Binds the activity_set_gesture_password_lock layout: a ConstraintLayout root with a back image
 * button, a header container, a LockPatternView from this app's ui.view package and three text
 * views. inflate builds the tree and passes it to bind. bind finds six children by id and gives
 * them to the constructor in field order, and getRoot returns rootLayout. The binding only holds
 * references and calls nothing on LockPatternView.
 */
package com.melvoza.greasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melvoza.greasy.R;
import com.melvoza.greasy.ui.view.LockPatternView;

public final class ActivitySetGesturePasswordLockBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final AppCompatImageView ivBtnBack;
    @NonNull
    public final LinearLayoutCompat headerLayout;
    @NonNull
    public final LockPatternView lockPatternView;
    @NonNull
    public final AppCompatTextView hintText;
    @NonNull
    public final AppCompatTextView tvBtnReset;
    @NonNull
    public final AppCompatTextView tvBtnConfirm;

    /**
     * hintText, tvBtnReset and tvBtnConfirm are all AppCompatTextView, so swapping two of them in
     * a call would compile. bind passes them in this order.
     */
    public ActivitySetGesturePasswordLockBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull AppCompatImageView ivBtnBack,
            @NonNull LinearLayoutCompat headerLayout,
            @NonNull LockPatternView lockPatternView,
            @NonNull AppCompatTextView hintText,
            @NonNull AppCompatTextView tvBtnReset,
            @NonNull AppCompatTextView tvBtnConfirm
    ) {
        this.rootLayout = rootLayout;
        this.ivBtnBack = ivBtnBack;
        this.headerLayout = headerLayout;
        this.lockPatternView = lockPatternView;
        this.hintText = hintText;
        this.tvBtnReset = tvBtnReset;
        this.tvBtnConfirm = tvBtnConfirm;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivitySetGesturePasswordLockBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so root layout params from XML are ignored.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySetGesturePasswordLockBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflated root as the return value; any attaching follows below.
        View root = inflater.inflate(R.layout.activity_set_gesture_password_lock, parent, false);
        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySetGesturePasswordLockBinding bind(@NonNull View rootView) {
        // rootView must be a ConstraintLayout. An id absent from the tree passes null into its
        // slot.
        return new ActivitySetGesturePasswordLockBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.ivBtnBack), rootView.findViewById(R.id.headerLayout),
                rootView.findViewById(R.id.lockPatternView), rootView.findViewById(R.id.hintText),
                rootView.findViewById(R.id.tvBtnReset), rootView.findViewById(R.id.tvBtnConfirm));
    }
}
