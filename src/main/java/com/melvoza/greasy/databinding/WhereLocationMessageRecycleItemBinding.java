package com.melvoza.greasy.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.netease.nim.uikit.common.ui.imageview.CircleImageView;

/**
 * Holds the views of one location message list item. Every field is non-null, so callers use them
 * without null checks.
 */
public final class WhereLocationMessageRecycleItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat contentLayout;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final AppCompatTextView addressText;

  @NonNull
  public final TextView timeText;

  public WhereLocationMessageRecycleItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat contentLayout, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatImageView iconImage, @NonNull CircleImageView avatarImage,
      @NonNull FrameLayout mapContainer, @NonNull AppCompatTextView addressText,
      @NonNull TextView timeText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.avatarImage = avatarImage;
    this.mapContainer = mapContainer;
    this.addressText = addressText;
    this.timeText = timeText;
  }

  /**
   * Returns rootView, the item's top-level LinearLayoutCompat. This is the view to attach to a
   * parent; the other fields are views inside it.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
