/*
 * Gives typed access to the twelve views of activity_gift_preview, including an SVGAImageView from
 * the svgaplayer library next to plain AppCompat image and text views. The inflate overloads
 * create the tree and pass its root to bind. bind resolves each id with find, which fails on the
 * first missing view, and the constructor stores the results. getRoot returns the outer
 * ConstraintLayout.
 */
package com.melvoza.greasy.databinding;

import com.melvoza.greasy.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import androidx.appcompat.widget.AppCompatTextView;
import com.opensource.svgaplayer.SVGAImageView;
import androidx.appcompat.widget.AppCompatImageView;
import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityGiftPreviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView background;

  @NonNull
  public final AppCompatImageView ivBtnClose;

  @NonNull
  public final AppCompatImageView ivBtnShare;

  @NonNull
  public final AppCompatImageView ivImageLoading;

  @NonNull
  public final AppCompatImageView ivImage;

  /**
   * Typed as the library's SVGAImageView, so the layout must declare that class under
   * animationView or the cast made while binding throws ClassCastException.
   */
  @NonNull
  public final SVGAImageView animationView;

  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final AppCompatTextView summaryText;

  @NonNull
  public final AppCompatTextView roseNumText;

  @NonNull
  public final AppCompatImageView ivRoseIcon;

  @NonNull
  public final AppCompatTextView nameText;

  /**
   * Stores the twelve views as passed; it is public, so code other than bind can build an instance
   * from views it gathered itself.
   */
  public ActivityGiftPreviewBinding(@NonNull ConstraintLayout rootLayout, @NonNull AppCompatImageView background, @NonNull AppCompatImageView ivBtnClose, @NonNull AppCompatImageView ivBtnShare, @NonNull AppCompatImageView ivImageLoading, @NonNull AppCompatImageView ivImage, @NonNull SVGAImageView animationView, @NonNull AppCompatTextView labelText, @NonNull AppCompatTextView summaryText, @NonNull AppCompatTextView roseNumText, @NonNull AppCompatImageView ivRoseIcon, @NonNull AppCompatTextView nameText) {
    this.rootLayout = rootLayout;
    this.background = background;
    this.ivBtnClose = ivBtnClose;
    this.ivBtnShare = ivBtnShare;
    this.ivImageLoading = ivImageLoading;
    this.ivImage = ivImage;
    this.animationView = animationView;
    this.labelText = labelText;
    this.summaryText = summaryText;
    this.roseNumText = roseNumText;
    this.ivRoseIcon = ivRoseIcon;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
  /**
   * Shorthand for inflating with no parent and no attach.
   */
  @NonNull
  public static ActivityGiftPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGiftPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the layout root as the return value; when attachToParent is true
    // the root is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_gift_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns the found view with its type fixed by the caller's parameter, or throws
   * NullPointerException naming the missing id.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @NonNull
  public static ActivityGiftPreviewBinding bind(@NonNull View rootView) {
    // The root cast requires a ConstraintLayout outer element; ids are looked up left to right and
    // the first absent one ends binding.
    return new ActivityGiftPreviewBinding((ConstraintLayout) rootView, find(rootView, R.id.background), find(rootView, R.id.ivBtnClose), find(rootView, R.id.ivBtnShare), find(rootView, R.id.ivImageLoading), find(rootView, R.id.ivImage), find(rootView, R.id.animationView), find(rootView, R.id.labelText), find(rootView, R.id.summaryText), find(rootView, R.id.roseNumText), find(rootView, R.id.ivRoseIcon), find(rootView, R.id.nameText));
  }
}
