package com.melvoza.greasy.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the album name edit dialog. Each field is set once in the constructor and never
 * reassigned.
 */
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
   * cancelText, confirmText and titleText share a type, so a swapped pair compiles but binds the
   * wrong view. Keep this order. Nulls pass through unchecked.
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
}
