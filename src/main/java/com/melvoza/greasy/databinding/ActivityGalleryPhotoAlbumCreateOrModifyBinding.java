/*
 * Binds the activity_gallery_photo_album_create_or_modify layout to nine typed fields, casting its
 * root to FrameLayout. Both inflate overloads produce the tree and call bind. bind checks each of
 * the eight child ids through find before calling the constructor, so construction never happens
 * with a missing child.
 */
package com.melvoza.greasy.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.melvoza.greasy.R;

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
 * References to the album create-or-modify views. ivCover is an ImageFilterView, not an
 * AppCompatImageView.
 */
public final class ActivityGalleryPhotoAlbumCreateOrModifyBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final AppCompatEditText etAlbumName;

  @NonNull
  public final AppCompatImageView ivBtnClear;

  @NonNull
  public final ImageFilterView ivCover;

  /**
   * photoList and albumList are both RecyclerView, so swapping their find calls in bind would
   * compile and silently exchange them.
   */
  @NonNull
  public final RecyclerView photoList;

  @NonNull
  public final RecyclerView albumList;

  /**
   * tvBtnCancel, tvBtnOk and actionText are three AppCompatTextView parameters in a row; order in
   * bind is the only thing pairing each one with its id.
   */
  @NonNull
  public final AppCompatTextView tvBtnCancel;

  @NonNull
  public final AppCompatTextView tvBtnOk;

  @NonNull
  public final AppCompatTextView actionText;

  public ActivityGalleryPhotoAlbumCreateOrModifyBinding(@NonNull FrameLayout rootLayout,
      @NonNull AppCompatEditText etAlbumName, @NonNull AppCompatImageView ivBtnClear,
      @NonNull ImageFilterView ivCover, @NonNull RecyclerView photoList,
      @NonNull RecyclerView albumList, @NonNull AppCompatTextView tvBtnCancel,
      @NonNull AppCompatTextView tvBtnOk, @NonNull AppCompatTextView actionText) {
    this.rootLayout = rootLayout;
    this.etAlbumName = etAlbumName;
    this.ivBtnClear = ivBtnClear;
    this.ivCover = ivCover;
    this.photoList = photoList;
    this.albumList = albumList;
    this.tvBtnCancel = tvBtnCancel;
    this.tvBtnOk = tvBtnOk;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityGalleryPhotoAlbumCreateOrModifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the root without parent-derived
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGalleryPhotoAlbumCreateOrModifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root itself. The later addView does
    // the attaching and throws NullPointerException when parent is null.
    View root = inflater.inflate(R.layout.activity_gallery_photo_album_create_or_modify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private static <T extends View> T find(View rootView, int id) {
    // The generic T lets one helper serve every field; the real type check is the cast that bind
    // applies to each result.
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @NonNull
  public static ActivityGalleryPhotoAlbumCreateOrModifyBinding bind(@NonNull View rootView) {
    return new ActivityGalleryPhotoAlbumCreateOrModifyBinding((FrameLayout) rootView, find(rootView, R.id.etAlbumName), find(rootView, R.id.ivBtnClear), find(rootView, R.id.ivCover), find(rootView, R.id.photoList), find(rootView, R.id.albumList), find(rootView, R.id.tvBtnCancel), find(rootView, R.id.tvBtnOk), find(rootView, R.id.actionText));
  }
}
