package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.netease.nim.uikit.common.ui.imageview.CircleImageView;

/**
 * Binding for a message row. Each field is final and is set only in the constructor.
 */
public final class GalleryViewerContentMessageRecycleItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final AppCompatTextView titleText;

  public GalleryViewerContentMessageRecycleItemBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatImageView iconImage, @NonNull CircleImageView avatarImage,
      @NonNull AppCompatTextView titleText) {
    this.rootLayout = rootLayout;
    this.iconImage = iconImage;
    this.avatarImage = avatarImage;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }
}
