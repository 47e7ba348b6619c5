/*
 * Holds typed references to the views of the where_location_setting_recycle_item layout: a
 * checkbox, an image and two text views inside a FrameLayout root. Both inflate overloads end in
 * bind, which looks every child up once by ID and passes them to the constructor, while getRoot
 * returns the FrameLayout.
 */
package com.melvoza.greasy.databinding;

import com.melvoza.greasy.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;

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

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
  @NonNull
  public static WhereLocationSettingRecycleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller adds the root to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WhereLocationSettingRecycleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attachToParent is honored by the explicit addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.where_location_setting_recycle_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      // A missing child ID surfaces as a NullPointerException carrying the resource name rather
      // than as a null field.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @NonNull
  public static WhereLocationSettingRecycleItemBinding bind(@NonNull View rootView) {
    // The root must be a FrameLayout or the cast throws ClassCastException, and all four children
    // must be present.
    return new WhereLocationSettingRecycleItemBinding((FrameLayout) rootView, find(rootView, R.id.selectCheckBox), find(rootView, R.id.thumbnailImage), find(rootView, R.id.nameText), find(rootView, R.id.detailText));
  }
}
