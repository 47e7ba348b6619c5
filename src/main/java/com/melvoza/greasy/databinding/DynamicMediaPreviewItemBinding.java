package com.melvoza.greasy.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;

import com.melvoza.greasy.ui.widget.VideoImageView;
import com.github.chrisbanes.photoview.PhotoView;
import com.netease.nim.uikit.common.ui.view.ShadowCircleProgressView;

import pl.droidsonroids.gif.GifImageView;

/**
 * One item layout holding every media view kind at once: GIF, PhotoView, VideoView, VideoImageView
 * and three ImageFilterViews.
 */
public final class DynamicMediaPreviewItemBinding implements ViewBinding {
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
  public final ImageFilterView filterImageView;

  @NonNull
  public final ImageFilterView secondFilterImageView;

  @NonNull
  public final ImageFilterView thirdFilterImageView;

  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final AppCompatTextView textView;

  @NonNull
  public final AppCompatTextView secondTextView;

  @NonNull
  public final ImageView plainImageView;

  @NonNull
  public final VideoView videoView;

  /**
   * Three ImageFilterView, two FrameLayout and two AppCompatTextView parameters share types, so a
   * swapped pair still compiles. Argument order at call sites must match this signature exactly.
   */
  public DynamicMediaPreviewItemBinding(@NonNull FrameLayout rootView,
      @NonNull ShadowCircleProgressView progressView, @NonNull FrameLayout frameLayout,
      @NonNull FrameLayout secondFrameLayout, @NonNull AppCompatImageView imageView,
      @NonNull GifImageView gifImageView, @NonNull VideoImageView videoImageView,
      @NonNull ImageFilterView filterImageView, @NonNull ImageFilterView secondFilterImageView,
      @NonNull ImageFilterView thirdFilterImageView, @NonNull PhotoView photoView,
      @NonNull AppCompatSeekBar seekBar, @NonNull AppCompatTextView textView,
      @NonNull AppCompatTextView secondTextView, @NonNull ImageView plainImageView,
      @NonNull VideoView videoView) {
    // Each field is final and assigned once; nothing here checks arguments for null.
    this.rootView = rootView;
    this.progressView = progressView;
    this.frameLayout = frameLayout;
    this.secondFrameLayout = secondFrameLayout;
    this.imageView = imageView;
    this.gifImageView = gifImageView;
    this.videoImageView = videoImageView;
    this.filterImageView = filterImageView;
    this.secondFilterImageView = secondFilterImageView;
    this.thirdFilterImageView = thirdFilterImageView;
    this.photoView = photoView;
    this.seekBar = seekBar;
    this.textView = textView;
    this.secondTextView = secondTextView;
    this.plainImageView = plainImageView;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
