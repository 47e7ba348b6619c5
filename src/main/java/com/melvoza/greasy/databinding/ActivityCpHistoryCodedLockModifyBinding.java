package com.melvoza.greasy.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.melvoza.greasy.ui.widget.CustomVerificationCodeView;

/**
 * Same views as the coded-lock setting binding, but with subtitleText in place of descText and
 * actionText.
 */
public final class ActivityCpHistoryCodedLockModifyBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final CustomVerificationCodeView codeView;

    @NonNull
    public final AppCompatImageView backImage;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    /**
     * titleText and subtitleText share a type, so their argument order matters.
     */
    public ActivityCpHistoryCodedLockModifyBinding(@NonNull LinearLayout rootLayout, @NonNull CustomVerificationCodeView codeView, @NonNull AppCompatImageView backImage, @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText) {
        this.rootLayout = rootLayout;
        this.codeView = codeView;
        this.backImage = backImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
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
