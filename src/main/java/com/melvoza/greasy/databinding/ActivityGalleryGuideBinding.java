package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

public final class ActivityGalleryGuideBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ViewPager2 guidePager;

  /**
   * Only two views here. getRoot always returns rootLayout, never guidePager.
   */
  public ActivityGalleryGuideBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ViewPager2 guidePager) {
    this.rootLayout = rootLayout;
    this.guidePager = guidePager;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
}
