/*
 * Exposes a layout as four typed fields: the CardView root plus three text views. The one-argument
 * inflate defers to the three-argument form, which inflates the layout resource and passes the
 * root to bind. bind casts the root and fetches the children by id, so it also serves views
 * inflated elsewhere.
 */
package com.melvoza.greasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.melvoza.greasy.R;

public final class DialogChangeBindMobilePhoneLayoutBinding implements ViewBinding {
    @NonNull
    public final CardView rootView;

    @NonNull
    public final AppCompatTextView tvBtnCancel;

    @NonNull
    public final AppCompatTextView tvBtnOk;

    @NonNull
    public final AppCompatTextView actionText;

    /**
     * All three text-view parameters share one type, so a reordered call compiles yet stores the
     * wrong views.
     */
    public DialogChangeBindMobilePhoneLayoutBinding(@NonNull CardView rootView, @NonNull AppCompatTextView tvBtnCancel,
            @NonNull AppCompatTextView tvBtnOk, @NonNull AppCompatTextView actionText) {
        this.rootView = rootView;
        this.tvBtnCancel = tvBtnCancel;
        this.tvBtnOk = tvBtnOk;
        this.actionText = actionText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogChangeBindMobilePhoneLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogChangeBindMobilePhoneLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the layout root rather than parent, which bind needs
        // in order to cast it to CardView.
        View root = inflater.inflate(R.layout.dialog_change_bind_mobile_phone_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogChangeBindMobilePhoneLayoutBinding bind(@NonNull View rootView) {
        return new DialogChangeBindMobilePhoneLayoutBinding((CardView) rootView,
                rootView.findViewById(R.id.tvBtnCancel), rootView.findViewById(R.id.tvBtnOk),
                rootView.findViewById(R.id.actionText));
    }
}
