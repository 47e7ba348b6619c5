/*
 * Binds the dynamic_detail_media_preview_item layout, a FrameLayout root holding a GifImageView, a
 * VideoImageView and an ImageView. inflate passes the inflated root to bind, which reads each
 * child with findViewById directly rather than through a checking helper.
 */
package com.melvoza.greasy.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import com.melvoza.greasy.R;
import androidx.viewbinding.ViewBinding;

import com.melvoza.greasy.ui.widget.VideoImageView;

import pl.droidsonroids.gif.GifImageView;

public final class DynamicDetailMediaPreviewItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final GifImageView progress;

  @NonNull
  public final VideoImageView touImg;

  @NonNull
  public final ImageView videoIcon;

  public DynamicDetailMediaPreviewItemBinding(@NonNull FrameLayout rootView,
      @NonNull GifImageView progress, @NonNull VideoImageView touImg,
      @NonNull ImageView videoIcon) {
    this.rootView = rootView;
    this.progress = progress;
    this.touImg = touImg;
    this.videoIcon = videoIcon;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicDetailMediaPreviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicDetailMediaPreviewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false makes inflate return the item root rather than the parent, so bind gets
    // the view it expects.
    View root = inflater.inflate(R.layout.dynamic_detail_media_preview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicDetailMediaPreviewItemBinding bind(@NonNull View rootView) {
    // findViewById returns null for an id it does not find, and the constructor stores that value
    // as is. A layout lacking one of these ids therefore yields a binding whose field is null and
    // fails only when used. A found view of the wrong class throws ClassCastException here.
    return new DynamicDetailMediaPreviewItemBinding((FrameLayout) rootView,
        rootView.findViewById(R.id.progress),
        rootView.findViewById(R.id.touImg),
        rootView.findViewById(R.id.videoIcon));
  }
}
