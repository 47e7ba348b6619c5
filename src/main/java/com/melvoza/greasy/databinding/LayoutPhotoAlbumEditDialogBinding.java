/*
 * Holds typed references to the views of the layout_photo_album_edit_dialog layout: a FrameLayout
 * root with a name input, a close image, and cancel, confirm and title texts. Either inflate
 * overload inflates the layout unattached and hands the new root to bind. bind casts the root and
 * looks up each of the five children by id through find. A missing child makes binding throw, so a
 * binding that is returned has every field set.
 */
package com.melvoza.greasy.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import com.melvoza.greasy.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class LayoutPhotoAlbumEditDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final AppCompatEditText nameEdit;

  @NonNull
  public final AppCompatImageView closeImage;

  @NonNull
  public final AppCompatTextView cancelText;

  @NonNull
  public final AppCompatTextView confirmText;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Argument order matches the order of the lookups in bind; each argument is stored as given.
   */
  public LayoutPhotoAlbumEditDialogBinding(@NonNull FrameLayout rootLayout,
      @NonNull AppCompatEditText nameEdit, @NonNull AppCompatImageView closeImage,
      @NonNull AppCompatTextView cancelText, @NonNull AppCompatTextView confirmText,
      @NonNull AppCompatTextView titleText) {
    this.rootLayout = rootLayout;
    this.nameEdit = nameEdit;
    this.closeImage = closeImage;
    this.cancelText = cancelText;
    this.confirmText = confirmText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutPhotoAlbumEditDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and without attaching, which leaves adding the root to
    // a hierarchy to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPhotoAlbumEditDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the returned view is the layout root that bind casts to
    // FrameLayout. If attachToParent is true, it is added to parent afterwards, which then must
    // not be null.
    View root = inflater.inflate(R.layout.layout_photo_album_edit_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById covers the root and all descendants. The generic T is inferred at each call, so a
   * view whose type does not match the constructor parameter fails with ClassCastException there.
   * When the lookup returns null, the thrown NullPointerException names the id's resource.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @NonNull
  public static LayoutPhotoAlbumEditDialogBinding bind(@NonNull View rootView) {
    // rootView must be a FrameLayout. The lookups run in the order nameEdit, closeImage,
    // cancelText, confirmText, titleText, so the first missing id in that order is the one
    // reported.
    return new LayoutPhotoAlbumEditDialogBinding((FrameLayout) rootView, find(rootView, R.id.nameEdit), find(rootView, R.id.closeImage), find(rootView, R.id.cancelText), find(rootView, R.id.confirmText), find(rootView, R.id.titleText));
  }
}
