package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

/**
 * Views for the bind-new-phone screen, fixed at construction.
 */
public final class ActivityBindNewPhoneBinding implements ViewBinding {

    @NonNull
    public final LinearLayoutCompat rootLayout;

    @NonNull
    public final AppCompatEditText phoneInput;

    @NonNull
    public final AppCompatEditText codeInput;

    @NonNull
    public final AppCompatImageView backImage;

    @NonNull
    public final AppCompatTextView sendCodeText;

    @NonNull
    public final AppCompatTextView submitText;

    /**
     * phoneInput and codeInput are both AppCompatEditText, so swapping them compiles but crosses
     * the fields.
     */
    public ActivityBindNewPhoneBinding(@NonNull LinearLayoutCompat rootLayout, @NonNull AppCompatEditText phoneInput, @NonNull AppCompatEditText codeInput, @NonNull AppCompatImageView backImage, @NonNull AppCompatTextView sendCodeText, @NonNull AppCompatTextView submitText) {
        this.rootLayout = rootLayout;
        this.phoneInput = phoneInput;
        this.codeInput = codeInput;
        this.backImage = backImage;
        this.sendCodeText = sendCodeText;
        this.submitText = submitText;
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
