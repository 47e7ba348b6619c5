/*
 * Holds typed references to the views of the gallery_viewer_content_message_recycle_item layout: a
 * ConstraintLayout root with an icon image, a circular avatar image and a title text. Either
 * inflate overload inflates the layout and hands the new root to bind. bind casts the root and
 * looks up each child by id through find. A missing child stops binding with a
 * NullPointerException, so a returned binding has every child field set.
 */
package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import com.melvoza.greasy.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.netease.nim.uikit.common.ui.imageview.CircleImageView;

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

  @NonNull
  public static GalleryViewerContentMessageRecycleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment, so the root's layout params are not
    // resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryViewerContentMessageRecycleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives the layout root itself rather than the
    // parent; when attachToParent is true the root is added afterwards, which requires parent to
    // be non-null.
    View root = inflater.inflate(R.layout.gallery_viewer_content_message_recycle_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches the root and its descendants; T is inferred from the caller, so a view
   * of the wrong type fails with ClassCastException at the call site. A null result throws with
   * the id's full resource name in the message.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @NonNull
  public static GalleryViewerContentMessageRecycleItemBinding bind(@NonNull View rootView) {
    // rootView must be a ConstraintLayout or the cast throws; the children are looked up in
    // argument order, so the first missing id in that order is the one reported.
    return new GalleryViewerContentMessageRecycleItemBinding((ConstraintLayout) rootView, find(rootView, R.id.iconImage), find(rootView, R.id.avatarImage), find(rootView, R.id.titleText));
  }
}
