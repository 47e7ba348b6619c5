package com.melvoza.greasy.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.melvoza.greasy.ui.widget.VideoImageView;

import pl.droidsonroids.gif.GifImageView;

/**
 * Keeps a GifImageView, a VideoImageView and a plain ImageView side by side, each final and set
 * once.
 */
public final class DynamicDetailMediaPreviewItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final GifImageView gifImageView;

  @NonNull
  public final VideoImageView videoImageView;

  @NonNull
  public final ImageView imageView;

  public DynamicDetailMediaPreviewItemBinding(@NonNull FrameLayout rootView,
      @NonNull GifImageView gifImageView, @NonNull VideoImageView videoImageView,
      @NonNull ImageView imageView) {
    // Arguments are stored unchecked; a null passes despite @NonNull.
    this.rootView = rootView;
    this.gifImageView = gifImageView;
    this.videoImageView = videoImageView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
