package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.netease.nim.uikit.common.ui.imageview.CircleImageView;

/**
 * Binding for a message row that also carries a media image.
 */
public final class GalleryViewerMessageRecycleItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final AppCompatImageView mediaImage;

  @NonNull
  public final AppCompatTextView contentText;

  /**
   * iconImage and mediaImage share a type, so passing them in the wrong order compiles yet swaps
   * them. Keep the order matching the fields. Nulls are not rejected.
   */
  public GalleryViewerMessageRecycleItemBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatImageView iconImage, @NonNull CircleImageView avatarImage,
      @NonNull AppCompatImageView mediaImage, @NonNull AppCompatTextView contentText) {
    this.rootLayout = rootLayout;
    this.iconImage = iconImage;
    this.avatarImage = avatarImage;
    this.mediaImage = mediaImage;
    this.contentText = contentText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }
}
