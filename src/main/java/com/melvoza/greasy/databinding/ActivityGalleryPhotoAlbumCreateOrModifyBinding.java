package com.melvoza.greasy.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * References to the album create-or-modify views. coverImage is an ImageFilterView, not an
 * AppCompatImageView.
 */
public final class ActivityGalleryPhotoAlbumCreateOrModifyBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final AppCompatEditText nameEdit;

  @NonNull
  public final AppCompatImageView backImage;

  @NonNull
  public final ImageFilterView coverImage;

  @NonNull
  public final RecyclerView photoList;

  @NonNull
  public final RecyclerView albumList;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView countText;

  @NonNull
  public final AppCompatTextView actionText;

  /**
   * Two RecyclerViews and three AppCompatTextViews sit side by side in the parameter list.
   * Exchanging photoList and albumList compiles but hands callers the wrong list.
   */
  public ActivityGalleryPhotoAlbumCreateOrModifyBinding(@NonNull FrameLayout rootLayout,
      @NonNull AppCompatEditText nameEdit, @NonNull AppCompatImageView backImage,
      @NonNull ImageFilterView coverImage, @NonNull RecyclerView photoList,
      @NonNull RecyclerView albumList, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView countText, @NonNull AppCompatTextView actionText) {
    this.rootLayout = rootLayout;
    this.nameEdit = nameEdit;
    this.backImage = backImage;
    this.coverImage = coverImage;
    this.photoList = photoList;
    this.albumList = albumList;
    this.titleText = titleText;
    this.countText = countText;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
}
