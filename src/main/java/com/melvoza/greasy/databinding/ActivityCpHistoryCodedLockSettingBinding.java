package com.melvoza.greasy.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.melvoza.greasy.ui.widget.CustomVerificationCodeView;

/**
 * Views for setting the coded lock: a code entry view plus title, description and action text.
 */
public final class ActivityCpHistoryCodedLockSettingBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final CustomVerificationCodeView codeView;

    @NonNull
    public final AppCompatImageView backImage;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView descText;

    @NonNull
    public final AppCompatTextView actionText;

    /**
     * The last three arguments are all AppCompatTextView; passing them out of order compiles and
     * mislabels the fields.
     */
    public ActivityCpHistoryCodedLockSettingBinding(@NonNull LinearLayout rootLayout, @NonNull CustomVerificationCodeView codeView, @NonNull AppCompatImageView backImage, @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView descText, @NonNull AppCompatTextView actionText) {
        this.rootLayout = rootLayout;
        this.codeView = codeView;
        this.backImage = backImage;
        this.titleText = titleText;
        this.descText = descText;
        this.actionText = actionText;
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
