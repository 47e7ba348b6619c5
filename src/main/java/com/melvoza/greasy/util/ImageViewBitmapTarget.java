/*
 * Glide bitmap target that tells a load listener of success or failure. It shows a loaded bitmap
 * in an ImageView after a JPEG round trip.
 */
package com.melvoza.greasy.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.netease.nim.uikit.common.media.imagepicker.loader.GlideImageLoader;

import java.io.ByteArrayOutputStream;

public final class ImageViewBitmapTarget extends SimpleTarget<Bitmap> {

  public final GlideImageLoader.LoadListener listener;
  public final ImageView imageView;

  public ImageViewBitmapTarget(int size, GlideImageLoader.LoadListener listener, ImageView imageView) {
    // The width is the given size, and the height uses Integer.MIN_VALUE, the value of Glide's
    // Target.SIZE_ORIGINAL.
    super(size, Integer.MIN_VALUE);
    this.listener = listener;
    this.imageView = imageView;
  }

  @Override public final void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
    listener.onLoadSuccess();
    final ByteArrayOutputStream baos = new ByteArrayOutputStream();
    // Re-encoding at quality 100 and decoding gives the ImageView a new bitmap separate from the
    // one Glide handed over; JPEG drops any transparency.
    resource.compress(Bitmap.CompressFormat.JPEG, 100, baos);
    final byte[] bytes = baos.toByteArray();
    final Bitmap ret = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    imageView.setImageBitmap(ret);
  }

  @Override public final void onLoadFailed(@Nullable Drawable errorDrawable) {
    super.onLoadFailed(errorDrawable);
    listener.onLoadFailed();
  }
}
