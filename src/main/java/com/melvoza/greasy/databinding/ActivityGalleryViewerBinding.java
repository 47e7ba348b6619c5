/*
 * Maps the activity_gallery_viewer layout, a FrameLayout root, to eight final fields. inflate
 * builds the tree and bind looks up seven children through find. If any is absent, bind fails with
 * the missing id's resource name; otherwise it passes the children to the constructor in order.
 */
package com.melvoza.greasy.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.melvoza.greasy.R;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

public final class ActivityGalleryViewerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  /**
   * Five of the fields are AppCompatImageView, from ivBtnBack to btnVideoLandscape, so only
   * argument position in bind tells them apart.
   */
  @NonNull
  public final AppCompatImageView ivBtnBack;

  @NonNull
  public final AppCompatImageView ivBtnShare;

  @NonNull
  public final AppCompatImageView ivBtnMore;

  @NonNull
  public final AppCompatImageView ivBtnDetail;

  @NonNull
  public final AppCompatImageView btnVideoLandscape;

  @NonNull
  public final ConstraintLayout infoLayout;

  @NonNull
  public final ViewPager2 viewPager;

  public ActivityGalleryViewerBinding(@NonNull FrameLayout rootLayout,
      @NonNull AppCompatImageView ivBtnBack, @NonNull AppCompatImageView ivBtnShare,
      @NonNull AppCompatImageView ivBtnMore, @NonNull AppCompatImageView ivBtnDetail,
      @NonNull AppCompatImageView btnVideoLandscape, @NonNull ConstraintLayout infoLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootLayout = rootLayout;
    this.ivBtnBack = ivBtnBack;
    this.ivBtnShare = ivBtnShare;
    this.ivBtnMore = ivBtnMore;
    this.ivBtnDetail = ivBtnDetail;
    this.btnVideoLandscape = btnVideoLandscape;
    this.infoLayout = infoLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityGalleryViewerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unparented and unattached; the caller attaches the root and gives it layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGalleryViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the layout root as the return value, whatever attachToParent is. parent
    // then only supplies LayoutParams, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_gallery_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @NonNull
  public static ActivityGalleryViewerBinding bind(@NonNull View rootView) {
    // The root cast is the first argument, so a view that is not a FrameLayout throws
    // ClassCastException before any child lookup runs.
    return new ActivityGalleryViewerBinding((FrameLayout) rootView, find(rootView, R.id.ivBtnBack), find(rootView, R.id.ivBtnShare), find(rootView, R.id.ivBtnMore), find(rootView, R.id.ivBtnDetail), find(rootView, R.id.btnVideoLandscape), find(rootView, R.id.infoLayout), find(rootView, R.id.viewPager));
  }
}
