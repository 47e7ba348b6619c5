package com.melvoza.greasy.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * Same shape as the media video landscape binding, but this one has rotateImage and lacks
 * videoImage.
 */
public final class ActivityGalleryViewerVideoLandscapeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final AppCompatImageView backImage;

  @NonNull
  public final AppCompatImageView lockImage;

  @NonNull
  public final AppCompatImageView rotateImage;

  @NonNull
  public final AppCompatImageView playImage;

  @NonNull
  public final AppCompatSeekBar progressBar;

  @NonNull
  public final AppCompatTextView currentTimeText;

  @NonNull
  public final AppCompatTextView totalTimeText;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final VideoView player;

  /**
   * The four AppCompatImageView parameters (back, lock, rotate, play) are interchangeable to the
   * compiler, as are the two time texts. The order must follow the field names.
   */
  public ActivityGalleryViewerVideoLandscapeBinding(@NonNull FrameLayout rootLayout,
      @NonNull AppCompatImageView backImage, @NonNull AppCompatImageView lockImage,
      @NonNull AppCompatImageView rotateImage, @NonNull AppCompatImageView playImage,
      @NonNull AppCompatSeekBar progressBar, @NonNull AppCompatTextView currentTimeText,
      @NonNull AppCompatTextView totalTimeText, @NonNull ImageView coverImage,
      @NonNull VideoView player) {
    this.rootLayout = rootLayout;
    this.backImage = backImage;
    this.lockImage = lockImage;
    this.rotateImage = rotateImage;
    this.playImage = playImage;
    this.progressBar = progressBar;
    this.currentTimeText = currentTimeText;
    this.totalTimeText = totalTimeText;
    this.coverImage = coverImage;
    this.player = player;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
}
