/*
 * Keeps typed references to the eighteen views of activity_gallery_media_preview, built once from
 * an inflated tree. Both inflate overloads end in bind, which resolves each id through find and
 * passes the results to the constructor in the order of its parameters. Because find throws on a
 * missing id, a binding that exists always holds a non-null reference in every field. getRoot
 * hands back the outer ConstraintLayout for setContentView.
 */
package com.melvoza.greasy.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.melvoza.greasy.R;

import android.view.View;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the media preview (GalleryMediaPreviewActivity): the pager, the top bar (back, date, time, uploader avatar, share, detail), the video controls (play state, landscape, seek bar, times) and the bottom bar (save, delete).
 */
public final class ActivityGalleryMediaPreviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final ConstraintLayout topBar;

  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final AppCompatTextView tvTime;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivBtnBack;

  @NonNull
  public final AppCompatImageView ivBtnShare;

  @NonNull
  public final AppCompatImageView ivBtnDetail;

  @NonNull
  public final AppCompatImageView ivBtnDownload;

  @NonNull
  public final AppCompatImageView ivBtnDelete;

  @NonNull
  public final AppCompatImageView ivBtnVideoState;

  @NonNull
  public final AppCompatImageView ivBtnVideoLandscape;

  @NonNull
  public final ConstraintLayout clVideoControl;

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final AppCompatTextView currentTimeText;

  @NonNull
  public final AppCompatTextView durationText;

  /**
   * Arguments are positional and eight neighbouring parameters are AppCompatImageView, so
   * reordering them here without reordering bind's call still compiles but swaps buttons such as
   * ivBtnShare and ivBtnDelete.
   */
  public ActivityGalleryMediaPreviewBinding(@NonNull ConstraintLayout rootLayout, @NonNull ViewPager2 viewPager, @NonNull ConstraintLayout topBar, @NonNull ConstraintLayout bottomBar, @NonNull AppCompatTextView tvDate, @NonNull AppCompatTextView tvTime, @NonNull AppCompatImageView ivAvatar, @NonNull AppCompatImageView ivBtnBack, @NonNull AppCompatImageView ivBtnShare, @NonNull AppCompatImageView ivBtnDetail, @NonNull AppCompatImageView ivBtnDownload, @NonNull AppCompatImageView ivBtnDelete, @NonNull AppCompatImageView ivBtnVideoState, @NonNull AppCompatImageView ivBtnVideoLandscape, @NonNull ConstraintLayout clVideoControl, @NonNull AppCompatSeekBar seekBar, @NonNull AppCompatTextView currentTimeText, @NonNull AppCompatTextView durationText) {
    this.rootLayout = rootLayout;
    this.viewPager = viewPager;
    this.topBar = topBar;
    this.bottomBar = bottomBar;
    this.tvDate = tvDate;
    this.tvTime = tvTime;
    this.ivAvatar = ivAvatar;
    this.ivBtnBack = ivBtnBack;
    this.ivBtnShare = ivBtnShare;
    this.ivBtnDetail = ivBtnDetail;
    this.ivBtnDownload = ivBtnDownload;
    this.ivBtnDelete = ivBtnDelete;
    this.ivBtnVideoState = ivBtnVideoState;
    this.ivBtnVideoLandscape = ivBtnVideoLandscape;
    this.clVideoControl = clVideoControl;
    this.seekBar = seekBar;
    this.currentTimeText = currentTimeText;
    this.durationText = durationText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  /**
   * Used when the tree becomes an activity's content view: no parent is passed and nothing is
   * attached.
   */
  @NonNull
  public static ActivityGalleryMediaPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGalleryMediaPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself rather than parent;
    // attaching is done by hand afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_gallery_media_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * T is inferred from the call site, here the constructor parameter, so the cast to ViewPager2,
   * AppCompatSeekBar and so on happens there, and a view of the wrong class throws
   * ClassCastException in bind. A missing id produces a message ending in the resource entry, for
   * example id/seekBar, while an id unknown to the resources makes getResourceName throw
   * Resources.NotFoundException instead.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @NonNull
  public static ActivityGalleryMediaPreviewBinding bind(@NonNull View rootView) {
    // Java evaluates arguments left to right, so if both seekBar and durationText were absent, the
    // error would name seekBar and durationText would never be looked up.
    return new ActivityGalleryMediaPreviewBinding((ConstraintLayout) rootView, find(rootView, R.id.viewPager), find(rootView, R.id.topBar), find(rootView, R.id.bottomBar), find(rootView, R.id.tvDate), find(rootView, R.id.tvTime), find(rootView, R.id.ivAvatar), find(rootView, R.id.ivBtnBack), find(rootView, R.id.ivBtnShare), find(rootView, R.id.ivBtnDetail), find(rootView, R.id.ivBtnDownload), find(rootView, R.id.ivBtnDelete), find(rootView, R.id.ivBtnVideoState), find(rootView, R.id.ivBtnVideoLandscape), find(rootView, R.id.clVideoControl), find(rootView, R.id.seekBar), find(rootView, R.id.currentTimeText), find(rootView, R.id.durationText));
  }
}
