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

import com.melvoza.greasy.ui.widget.VideoImageView;

/**
 * View references for a landscape video screen, all final and fixed at construction.
 */
public final class ActivityGalleryMediaVideoLandscapeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final AppCompatImageView backImage;

  @NonNull
  public final AppCompatImageView lockImage;

  @NonNull
  public final AppCompatImageView playImage;

  @NonNull
  public final VideoImageView videoImage;

  @NonNull
  public final AppCompatSeekBar progressBar;

  @NonNull
  public final AppCompatTextView currentTimeText;

  @NonNull
  public final AppCompatTextView totalTimeText;

  /**
   * A plain ImageView, unlike the AppCompat image views above it.
   */
  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final VideoView player;

  /**
   * The three AppCompatImageView arguments (back, lock, play) and the two AppCompatTextView
   * arguments (current and total time) are interchangeable to the compiler. Keep the order matched
   * to the field names.
   */
  public ActivityGalleryMediaVideoLandscapeBinding(@NonNull FrameLayout rootLayout,
      @NonNull AppCompatImageView backImage, @NonNull AppCompatImageView lockImage,
      @NonNull AppCompatImageView playImage, @NonNull VideoImageView videoImage,
      @NonNull AppCompatSeekBar progressBar, @NonNull AppCompatTextView currentTimeText,
      @NonNull AppCompatTextView totalTimeText, @NonNull ImageView coverImage,
      @NonNull VideoView player) {
    this.rootLayout = rootLayout;
    this.backImage = backImage;
    this.lockImage = lockImage;
    this.playImage = playImage;
    this.videoImage = videoImage;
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
