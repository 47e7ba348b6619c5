package com.melvoza.greasy.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.melvoza.greasy.ui.widget.VideoImageView;
import com.github.chrisbanes.photoview.PhotoView;
import com.netease.nim.uikit.common.ui.view.ShadowCircleProgressView;

import pl.droidsonroids.gif.GifImageView;

/**
 * Same media views as DynamicMediaPreviewItemBinding, minus the filter views, seek bar and text
 * views.
 */
public final class GalleryMediaPreviewItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ShadowCircleProgressView progressView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final FrameLayout secondFrameLayout;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final GifImageView gifImageView;

  @NonNull
  public final VideoImageView videoImageView;

  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final ImageView plainImageView;

  @NonNull
  public final VideoView videoView;

  /**
   * Two FrameLayout parameters share a type, so swapping frameLayout and secondFrameLayout
   * compiles unnoticed.
   */
  public GalleryMediaPreviewItemBinding(@NonNull FrameLayout rootView,
      @NonNull ShadowCircleProgressView progressView, @NonNull FrameLayout frameLayout,
      @NonNull FrameLayout secondFrameLayout, @NonNull AppCompatImageView imageView,
      @NonNull GifImageView gifImageView, @NonNull VideoImageView videoImageView,
      @NonNull PhotoView photoView, @NonNull ImageView plainImageView,
      @NonNull VideoView videoView) {
    // Fields are final and stored as passed, without null checks.
    this.rootView = rootView;
    this.progressView = progressView;
    this.frameLayout = frameLayout;
    this.secondFrameLayout = secondFrameLayout;
    this.imageView = imageView;
    this.gifImageView = gifImageView;
    this.videoImageView = videoImageView;
    this.photoView = photoView;
    this.plainImageView = plainImageView;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
