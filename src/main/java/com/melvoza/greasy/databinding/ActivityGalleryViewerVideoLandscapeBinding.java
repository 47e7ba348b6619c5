/*
 * Holds typed references to the activity_gallery_viewer_video_landscape views, from a FrameLayout
 * root. Each inflate overload inflates the layout and passes its root to bind. bind resolves
 * eleven child ids through find and calls the constructor with them in parameter order, throwing
 * on the first missing id.
 */
package com.melvoza.greasy.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.melvoza.greasy.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * Same shape as the media video landscape binding, but this one has btnVideoPortrait and lacks
 * videoImage.
 */
public final class ActivityGalleryViewerVideoLandscapeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final AppCompatImageView ivBtnBack;

  /**
   * Five AppCompatImageView fields (ivBtnBack, ivVideoControlPlay, btnVideoPortrait, playImage,
   * videoIcon) share one type, so their order in bind must match the constructor exactly.
   */
  @NonNull
  public final AppCompatImageView ivVideoControlPlay;

  @NonNull
  public final AppCompatImageView btnVideoPortrait;

  @NonNull
  public final AppCompatImageView playImage;

  @NonNull
  public final AppCompatSeekBar progressBar;

  @NonNull
  public final AppCompatTextView currentTimeText;

  @NonNull
  public final AppCompatTextView totalTimeText;

  /**
   * coverImage and ivVideoThumbnail are both plain ImageView, so either field accepts any
   * ImageView subclass that the layout declares under its id.
   */
  @NonNull
  public final ImageView coverImage;

  /**
   * player is the framework VideoView; bind only finds it and sets up no playback.
   */
  @NonNull
  public final VideoView player;

  @NonNull
  public final AppCompatImageView videoIcon;

  @NonNull
  public final ImageView ivVideoThumbnail;

  public ActivityGalleryViewerVideoLandscapeBinding(@NonNull FrameLayout rootLayout,
      @NonNull AppCompatImageView ivBtnBack, @NonNull AppCompatImageView ivVideoControlPlay,
      @NonNull AppCompatImageView btnVideoPortrait, @NonNull AppCompatImageView playImage,
      @NonNull AppCompatSeekBar progressBar, @NonNull AppCompatTextView currentTimeText,
      @NonNull AppCompatTextView totalTimeText, @NonNull ImageView coverImage,
      @NonNull VideoView player, @NonNull AppCompatImageView videoIcon, @NonNull ImageView ivVideoThumbnail) {
    this.rootLayout = rootLayout;
    this.ivBtnBack = ivBtnBack;
    this.ivVideoControlPlay = ivVideoControlPlay;
    this.btnVideoPortrait = btnVideoPortrait;
    this.playImage = playImage;
    this.progressBar = progressBar;
    this.currentTimeText = currentTimeText;
    this.totalTimeText = totalTimeText;
    this.coverImage = coverImage;
    this.player = player;
    this.videoIcon = videoIcon;
    this.ivVideoThumbnail = ivVideoThumbnail;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityGalleryViewerVideoLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent, no attach: the root is left without container LayoutParams until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGalleryViewerVideoLandscapeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches, so root is the layout's own root view. addView attaches it
    // afterwards and needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_gallery_viewer_video_landscape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private static <T extends View> T find(View rootView, int id) {
    // Returns the found view unchanged; a null result throws, with the id's resource name in the
    // message.
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @NonNull
  public static ActivityGalleryViewerVideoLandscapeBinding bind(@NonNull View rootView) {
    return new ActivityGalleryViewerVideoLandscapeBinding((FrameLayout) rootView, find(rootView, R.id.ivBtnBack), find(rootView, R.id.ivVideoControlPlay), find(rootView, R.id.btnVideoPortrait), find(rootView, R.id.playImage), find(rootView, R.id.progressBar), find(rootView, R.id.currentTimeText), find(rootView, R.id.totalTimeText), find(rootView, R.id.coverImage), find(rootView, R.id.player), find(rootView, R.id.videoIcon), find(rootView, R.id.ivVideoThumbnail));
  }
}
