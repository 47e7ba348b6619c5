/*
 * Adapts Glide's drawable request callbacks to a GlideImageLoader.LoadListener, calling
 * onLoadSuccess or onLoadFailed once for each outcome.
 */
package com.melvoza.greasy.util;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.netease.nim.uikit.common.media.imagepicker.loader.GlideImageLoader;

public final class GlideLoadListenerAdapter implements RequestListener<Drawable> {

  public final GlideImageLoader.LoadListener listener;

  /**
   * listener must not be null, since both callbacks call it without a check.
   */
  public GlideLoadListenerAdapter(GlideImageLoader.LoadListener listener) {
    this.listener = listener;
  }

  @Override public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
    listener.onLoadSuccess();
    // Returning false leaves Glide to deliver the drawable or error drawable to its target as
    // normal.
    return false;
  }

  @Override public final boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
    listener.onLoadFailed();
    return false;
  }
}
