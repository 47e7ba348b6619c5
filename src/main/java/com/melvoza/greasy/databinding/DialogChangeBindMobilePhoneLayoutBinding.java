package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * The root is a CardView, and getRoot returns exactly that instance.
 */
public final class DialogChangeBindMobilePhoneLayoutBinding implements ViewBinding {
    @NonNull
    public final CardView rootView;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView messageText;

    @NonNull
    public final AppCompatTextView actionText;

    /**
     * All three text arguments share one type, so passing them in the wrong order still compiles;
     * order must follow title, message, action.
     */
    public DialogChangeBindMobilePhoneLayoutBinding(@NonNull CardView rootView, @NonNull AppCompatTextView titleText,
            @NonNull AppCompatTextView messageText, @NonNull AppCompatTextView actionText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.messageText = messageText;
        this.actionText = actionText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
