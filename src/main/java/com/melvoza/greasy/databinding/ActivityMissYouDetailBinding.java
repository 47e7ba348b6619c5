package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Two fields only: a ConstraintLayout root and one ViewPager2.
 */
public final class ActivityMissYouDetailBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ViewPager2 viewPager;

    public ActivityMissYouDetailBinding(@NonNull ConstraintLayout rootLayout, 
                                         @NonNull ViewPager2 viewPager) {
        this.rootLayout = rootLayout;
        this.viewPager = viewPager;
    }

    /**
     * Returns rootLayout, not viewPager.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

}
