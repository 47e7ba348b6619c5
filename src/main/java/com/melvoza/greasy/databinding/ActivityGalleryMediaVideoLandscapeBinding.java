/*
 * Collects the views of the activity_gallery_media_video_landscape layout, under a FrameLayout
 * root, into final fields. inflate creates the tree and passes its root to bind. bind resolves ten
 * children by id through find and hands them to the constructor in parameter order. Any missing id
 * throws NullPointerException naming that id, so a binding built by bind never holds a null child
 * view.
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

import com.melvoza.greasy.ui.widget.VideoImageView;

public final class ActivityGalleryMediaVideoLandscapeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final AppCompatImageView ivBtnBack;

  /**
   * ivBtnBack, btnVideoPortrait, ivVideoControlPlay and videoIcon are all AppCompatImageView;
   * bind's argument order alone decides which view each one gets.
   */
  @NonNull
  public final AppCompatImageView btnVideoPortrait;

  @NonNull
  public final AppCompatImageView ivVideoControlPlay;

  /**
   * videoImage is the project's VideoImageView, so the layout must declare that class, or a
   * subclass, for this id, or bind throws ClassCastException.
   */
  @NonNull
  public final VideoImageView videoImage;

  @NonNull
  public final AppCompatSeekBar progressBar;

  /**
   * currentTimeText and totalTimeText share a type and are kept apart only by their position in
   * bind.
   */
  @NonNull
  public final AppCompatTextView currentTimeText;

  @NonNull
  public final AppCompatTextView totalTimeText;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final VideoView player;

  @NonNull
  public final AppCompatImageView videoIcon;

  public ActivityGalleryMediaVideoLandscapeBinding(@NonNull FrameLayout rootLayout,
      @NonNull AppCompatImageView ivBtnBack, @NonNull AppCompatImageView btnVideoPortrait,
      @NonNull AppCompatImageView ivVideoControlPlay, @NonNull VideoImageView videoImage,
      @NonNull AppCompatSeekBar progressBar, @NonNull AppCompatTextView currentTimeText,
      @NonNull AppCompatTextView totalTimeText, @NonNull ImageView coverImage,
      @NonNull VideoView player, @NonNull AppCompatImageView videoIcon) {
    this.rootLayout = rootLayout;
    this.ivBtnBack = ivBtnBack;
    this.btnVideoPortrait = btnVideoPortrait;
    this.ivVideoControlPlay = ivVideoControlPlay;
    this.videoImage = videoImage;
    this.progressBar = progressBar;
    this.currentTimeText = currentTimeText;
    this.totalTimeText = totalTimeText;
    this.coverImage = coverImage;
    this.player = player;
    this.videoIcon = videoIcon;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityGalleryMediaVideoLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root gets no LayoutParams from the inflater and is left for
    // the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGalleryMediaVideoLandscapeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation always passes false so that the layout root is what gets bound; an attachToParent
    // of true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_gallery_media_video_landscape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private static <T extends View> T find(View rootView, int id) {
    // A missing id throws here; getResourceName turns the int id into its readable resource name
    // for the message.
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @NonNull
  public static ActivityGalleryMediaVideoLandscapeBinding bind(@NonNull View rootView) {
    return new ActivityGalleryMediaVideoLandscapeBinding((FrameLayout) rootView, find(rootView, R.id.ivBtnBack), find(rootView, R.id.btnVideoPortrait), find(rootView, R.id.ivVideoControlPlay), find(rootView, R.id.videoImage), find(rootView, R.id.progressBar), find(rootView, R.id.currentTimeText), find(rootView, R.id.totalTimeText), find(rootView, R.id.coverImage), find(rootView, R.id.player), find(rootView, R.id.videoIcon));
  }
}
