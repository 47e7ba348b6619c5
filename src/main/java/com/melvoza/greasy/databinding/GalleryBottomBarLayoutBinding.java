package com.melvoza.greasy.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * Its root is a CardView, so getRoot returns that card rather than the inner FrameLayout.
 */
public final class GalleryBottomBarLayoutBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final AppCompatTextView textView;

  @NonNull
  public final AppCompatTextView secondTextView;

  @NonNull
  public final AppCompatTextView thirdTextView;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Three AppCompatTextView parameters share a type; their order must match at every call site.
   */
  public GalleryBottomBarLayoutBinding(@NonNull CardView rootView,
      @NonNull AppCompatTextView textView, @NonNull AppCompatTextView secondTextView,
      @NonNull AppCompatTextView thirdTextView, @NonNull FrameLayout frameLayout) {
    this.rootView = rootView;
    this.textView = textView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
    this.frameLayout = frameLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
