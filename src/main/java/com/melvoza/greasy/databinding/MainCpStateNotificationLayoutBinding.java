package com.melvoza.greasy.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * All fields are final and are assigned only in the constructor.
 */
public final class MainCpStateNotificationLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final AppCompatImageView leftImage;

  @NonNull
  public final AppCompatImageView rightImage;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView stateText;

  /**
   * leftImage and rightImage, and titleText and stateText, are pairs of the same type. Swapping
   * either pair compiles but binds the wrong view, so keep this order.
   */
  public MainCpStateNotificationLayoutBinding(@NonNull FrameLayout rootLayout,
      @NonNull AppCompatImageView leftImage, @NonNull AppCompatImageView rightImage,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView stateText) {
    this.rootLayout = rootLayout;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.titleText = titleText;
    this.stateText = stateText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }
}
