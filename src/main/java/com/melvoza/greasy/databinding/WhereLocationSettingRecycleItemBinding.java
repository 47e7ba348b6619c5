package com.melvoza.greasy.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of one location setting list item. Every field is non-null.
 */
public final class WhereLocationSettingRecycleItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatCheckBox selectCheckBox;

  @NonNull
  public final ImageFilterView thumbnailImage;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatTextView detailText;

  public WhereLocationSettingRecycleItemBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatCheckBox selectCheckBox, @NonNull ImageFilterView thumbnailImage,
      @NonNull AppCompatTextView nameText, @NonNull AppCompatTextView detailText) {
    this.rootView = rootView;
    this.selectCheckBox = selectCheckBox;
    this.thumbnailImage = thumbnailImage;
    this.nameText = nameText;
    this.detailText = detailText;
  }

  /**
   * Returns the FrameLayout root, the top-level view of this item.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
