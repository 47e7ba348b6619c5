/*
 * Glide request listener that reports a finished or failed drawable load to the load listener held
 * by a VideoImageView. The listener is looked up on each callback, so one set after the request
 * was built is still used.
 */
package com.melvoza.greasy.ui.widget;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.netease.nim.uikit.common.media.imagepicker.loader.GlideImageLoader;

public final class VideoImageRequestListener implements RequestListener<Drawable> {
  public final VideoImageView view;

  public VideoImageRequestListener(VideoImageView view) {
    this.view = view;
  }

  @Override public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
    final GlideImageLoader.LoadListener onLoadListener = view.getOnLoadListener();
    if (onLoadListener != null) {
      onLoadListener.onLoadSuccess();
    }
    // Returning false lets Glide go on to deliver the drawable to its target as usual.
    return false;
  }

  @Override public final boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
    final GlideImageLoader.LoadListener onLoadListener = view.getOnLoadListener();
    if (onLoadListener != null) {
      onLoadListener.onLoadFailed();
    }
    return false;
  }
}
