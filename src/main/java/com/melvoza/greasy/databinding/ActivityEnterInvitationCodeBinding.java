package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

/**
 * Views for entering an invitation code; every field is final and set once.
 */
public final class ActivityEnterInvitationCodeBinding implements ViewBinding {

    @NonNull
    public final LinearLayoutCompat rootLayout;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatEditText codeInput;

    @NonNull
    public final AppCompatImageView backImage;

    @NonNull
    public final AppCompatTextView submitText;

    /**
     * titleText and submitText are both AppCompatTextView, so their positions in the call must not
     * be swapped.
     */
    public ActivityEnterInvitationCodeBinding(@NonNull LinearLayoutCompat rootLayout, @NonNull AppCompatTextView titleText, @NonNull AppCompatEditText codeInput, @NonNull AppCompatImageView backImage, @NonNull AppCompatTextView submitText) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.codeInput = codeInput;
        this.backImage = backImage;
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
