package com.melvoza.greasy.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Final references to the viewer screen's views, each set once.
 */
public final class ActivityGalleryViewerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final AppCompatImageView backImage;

  @NonNull
  public final AppCompatImageView shareImage;

  @NonNull
  public final AppCompatImageView moreImage;

  @NonNull
  public final AppCompatImageView deleteImage;

  @NonNull
  public final AppCompatImageView downloadImage;

  @NonNull
  public final ConstraintLayout infoLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Five AppCompatImageView parameters come in a row (back, share, more, delete, download).
   * Reordering them compiles and silently gives each field a different icon's view.
   */
  public ActivityGalleryViewerBinding(@NonNull FrameLayout rootLayout,
      @NonNull AppCompatImageView backImage, @NonNull AppCompatImageView shareImage,
      @NonNull AppCompatImageView moreImage, @NonNull AppCompatImageView deleteImage,
      @NonNull AppCompatImageView downloadImage, @NonNull ConstraintLayout infoLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootLayout = rootLayout;
    this.backImage = backImage;
    this.shareImage = shareImage;
    this.moreImage = moreImage;
    this.deleteImage = deleteImage;
    this.downloadImage = downloadImage;
    this.infoLayout = infoLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
}
