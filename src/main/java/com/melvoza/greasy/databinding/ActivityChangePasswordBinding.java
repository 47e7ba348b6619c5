package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the change-password screen; every field is final and set only here.
 */
public final class ActivityChangePasswordBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatEditText oldPasswordInput;

    @NonNull
    public final AppCompatEditText newPasswordInput;

    @NonNull
    public final AppCompatImageView toggleImage;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView hintText;

    @NonNull
    public final AppCompatTextView submitText;

    @NonNull
    public final AppCompatTextView forgotText;

    /**
     * Four AppCompatTextView parameters sit in a row; their order alone decides which field gets
     * which view, and a swap still compiles.
     */
    public ActivityChangePasswordBinding(@NonNull ConstraintLayout rootLayout, @NonNull AppCompatEditText oldPasswordInput, @NonNull AppCompatEditText newPasswordInput, @NonNull AppCompatImageView toggleImage, @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView hintText, @NonNull AppCompatTextView submitText, @NonNull AppCompatTextView forgotText) {
        this.rootLayout = rootLayout;
        this.oldPasswordInput = oldPasswordInput;
        this.newPasswordInput = newPasswordInput;
        this.toggleImage = toggleImage;
        this.titleText = titleText;
        this.hintText = hintText;
        this.submitText = submitText;
        this.forgotText = forgotText;
    }

    /**
     * Always returns rootLayout.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
