/*
 * Resolves the views of activity_system_gallery_import once and exposes them as final fields for
 * the import screen. inflate produces the tree and hands its root to bind. bind checks each of
 * fourteen ids through find and only then constructs the object, so a binding that is returned has
 * every field set. A view whose class does not match its field surfaces as ClassCastException
 * during bind.
 */
package com.melvoza.greasy.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.melvoza.greasy.R;

import android.view.View;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the import screen (SystemGalleryImportActivity): the top card (back, folder name and arrow, album hint), the grid, the bottom card (original switch, size, count, import) and the storage-permission bar.
 */
public final class ActivitySystemGalleryImportBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CardView topCard;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final AppCompatTextView actionText;

  @NonNull
  public final AppCompatImageView previewImage;

  @NonNull
  public final AppCompatImageView backImage;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView hintText;

  @NonNull
  public final AppCompatImageView deleteImage;

  @NonNull
  public final AppCompatTextView countText;

  /**
   * bind fails unless the view under selectCheckBox is an AppCompatCheckBox, so callers can read
   * its checked state directly.
   */
  @NonNull
  public final AppCompatCheckBox selectCheckBox;

  @NonNull
  public final AppCompatTextView emptyText;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final CardView bottomCard;

  /**
   * Accepts the references as given; bind supplies them in the same order as these parameters.
   */
  public ActivitySystemGalleryImportBinding(@NonNull ConstraintLayout rootLayout, @NonNull RecyclerView recyclerView, @NonNull CardView topCard, @NonNull FrameLayout contentFrame, @NonNull AppCompatTextView actionText, @NonNull AppCompatImageView previewImage, @NonNull AppCompatImageView backImage, @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView hintText, @NonNull AppCompatImageView deleteImage, @NonNull AppCompatTextView countText, @NonNull AppCompatCheckBox selectCheckBox, @NonNull AppCompatTextView emptyText, @NonNull LinearLayout bottomBar, @NonNull CardView bottomCard) {
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
    this.topCard = topCard;
    this.contentFrame = contentFrame;
    this.actionText = actionText;
    this.previewImage = previewImage;
    this.backImage = backImage;
    this.titleText = titleText;
    this.hintText = hintText;
    this.deleteImage = deleteImage;
    this.countText = countText;
    this.selectCheckBox = selectCheckBox;
    this.emptyText = emptyText;
    this.bottomBar = bottomBar;
    this.bottomCard = bottomCard;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Same object that bind received, typed as its ConstraintLayout field.
    return rootLayout;
  }

  @NonNull
  public static ActivitySystemGalleryImportBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no layout params for the root, so the root's layout_
    // size attributes are dropped until something adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySystemGalleryImportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here; attach stays false so the call returns the
    // inflated root, which bind needs.
    View root = inflater.inflate(R.layout.activity_system_gallery_import, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when asked to attach with no parent.
      parent.addView(root);
    }
    return bind(root);
  }

  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      // getResourceName turns the id back into its package:type/name form for the message; the
      // search has already failed, so this only builds the error.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @NonNull
  public static ActivitySystemGalleryImportBinding bind(@NonNull View rootView) {
    // Arguments evaluate left to right: the root cast comes first, then recyclerView through
    // bottomCard, and lookup stops at the first missing id.
    return new ActivitySystemGalleryImportBinding((ConstraintLayout) rootView, find(rootView, R.id.recyclerView), find(rootView, R.id.topCard), find(rootView, R.id.contentFrame), find(rootView, R.id.actionText), find(rootView, R.id.previewImage), find(rootView, R.id.backImage), find(rootView, R.id.titleText), find(rootView, R.id.hintText), find(rootView, R.id.deleteImage), find(rootView, R.id.countText), find(rootView, R.id.selectCheckBox), find(rootView, R.id.emptyText), find(rootView, R.id.bottomBar), find(rootView, R.id.bottomCard));
  }
}
