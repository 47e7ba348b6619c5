/*
 * Binds the gallery_bottom_bar_layout layout, whose root is a CardView holding three text views
 * and a FrameLayout. inflate produces the tree, and bind resolves the four children through find
 * before calling the constructor; find throws a NullPointerException naming any missing id.
 */
package com.melvoza.greasy.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.melvoza.greasy.R;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class GalleryBottomBarLayoutBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final AppCompatTextView btnRecall;

  @NonNull
  public final AppCompatTextView btnGallery;

  @NonNull
  public final AppCompatTextView btnAlbum;

  @NonNull
  public final FrameLayout flImport;

  public GalleryBottomBarLayoutBinding(@NonNull CardView rootView,
      @NonNull AppCompatTextView btnRecall, @NonNull AppCompatTextView btnGallery,
      @NonNull AppCompatTextView btnAlbum, @NonNull FrameLayout flImport) {
    this.rootView = rootView;
    this.btnRecall = btnRecall;
    this.btnGallery = btnGallery;
    this.btnAlbum = btnAlbum;
    this.flImport = flImport;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryBottomBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryBottomBarLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false keeps the CardView root as the return value; the parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.gallery_bottom_bar_layout, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * T comes from the constructor parameter type, so a found view of another class throws
   * ClassCastException in bind.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @NonNull
  public static GalleryBottomBarLayoutBinding bind(@NonNull View rootView) {
    // btnRecall, btnGallery and btnAlbum share a type, so only the order of ids here decides which
    // field gets which view. The root must be a CardView or the cast throws.
    return new GalleryBottomBarLayoutBinding((CardView) rootView, find(rootView, R.id.btnRecall), find(rootView, R.id.btnGallery), find(rootView, R.id.btnAlbum), find(rootView, R.id.flImport));
  }
}
