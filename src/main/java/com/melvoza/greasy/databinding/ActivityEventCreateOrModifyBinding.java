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
 * Holds direct references to this screen's views so callers skip repeated lookups. Every field is
 * final, set once in the constructor and never reassigned.
 */
public final class ActivityEventCreateOrModifyBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final AppCompatEditText contentEdit;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final ImageFilterView avatarImage;

  @NonNull
  public final RecyclerView firstList;

  @NonNull
  public final RecyclerView secondList;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView descriptionText;

  @NonNull
  public final AppCompatTextView submitText;

  public ActivityEventCreateOrModifyBinding(@NonNull FrameLayout rootLayout,
      @NonNull AppCompatEditText contentEdit, @NonNull AppCompatImageView iconImage,
      @NonNull ImageFilterView avatarImage, @NonNull RecyclerView firstList,
      @NonNull RecyclerView secondList, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView descriptionText, @NonNull AppCompatTextView submitText) {
    this.rootLayout = rootLayout;
    this.contentEdit = contentEdit;
    this.iconImage = iconImage;
    this.avatarImage = avatarImage;
    this.firstList = firstList;
    this.secondList = secondList;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.submitText = submitText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
}
