package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Binding with a back button and a ViewPager2 for photos. All fields are final.
 */
public final class ActivityPostEventPhotoPreviewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final AppCompatImageView backImageView;
    @NonNull
    public final ViewPager2 photoViewPager;

    public ActivityPostEventPhotoPreviewBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull AppCompatImageView backImageView,
            @NonNull ViewPager2 photoViewPager
    ) {
        this.rootLayout = rootLayout;
        this.backImageView = backImageView;
        this.photoViewPager = photoViewPager;
    }

    /**
     * Returns the ConstraintLayout passed as rootLayout.
     */
    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
