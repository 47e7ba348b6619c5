package com.melvoza.greasy.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.netease.nim.uikit.common.ui.widget.RatioImage;

import pl.droidsonroids.gif.GifImageView;

/**
 * Holds three image views side by side: a RatioImage, a plain image and a GifImageView, all under
 * one FrameLayout root.
 */
public final class DialogAvatarPreviewBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final RatioImage avatarImage;

    @NonNull
    public final AppCompatImageView previewImage;

    @NonNull
    public final GifImageView gifImage;

    /**
     * previewImage and gifImage are distinct types, so they cannot be swapped by mistake; nulls
     * are not checked.
     */
    public DialogAvatarPreviewBinding(@NonNull FrameLayout rootView, @NonNull RatioImage avatarImage,
            @NonNull AppCompatImageView previewImage, @NonNull GifImageView gifImage) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.previewImage = previewImage;
        this.gifImage = gifImage;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
