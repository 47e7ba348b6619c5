package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

/**
 * Holds the close button and the ViewPager of the media preview.
 */
public final class ActivityDynamicMediaPreviewBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatImageView closeImage;

    @NonNull
    public final ViewPager viewPager;

    public ActivityDynamicMediaPreviewBinding(@NonNull ConstraintLayout rootLayout, @NonNull AppCompatImageView closeImage, @NonNull ViewPager viewPager) {
        this.rootLayout = rootLayout;
        this.closeImage = closeImage;
        this.viewPager = viewPager;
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
