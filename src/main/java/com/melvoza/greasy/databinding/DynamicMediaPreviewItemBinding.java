/*
 * Binds the dynamic_media_preview_item layout to fifteen typed child fields under a FrameLayout
 * root. The children are a progress view, two frame containers, several image views, three
 * ImageFilterView controls, a seek bar, two text views, an icon and a VideoView. inflate builds
 * the tree and forwards its root to bind, which fetches each child with findViewById in
 * constructor order. No lookup is checked for presence, so any field can hold null when the layout
 * lacks that id.
 */
package com.melvoza.greasy.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import com.melvoza.greasy.R;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;

import com.melvoza.greasy.ui.widget.VideoImageView;
import com.github.chrisbanes.photoview.PhotoView;
import com.netease.nim.uikit.common.ui.view.ShadowCircleProgressView;

import pl.droidsonroids.gif.GifImageView;

public final class DynamicMediaPreviewItemBinding implements ViewBinding {
  /**
   * The same instance bind received, returned unchanged by getRoot.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ShadowCircleProgressView progressView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final FrameLayout secondFrameLayout;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final GifImageView gifImageView;

  @NonNull
  public final VideoImageView ivVideoThumbnail;

  @NonNull
  public final ImageFilterView ivWatchVideoControlPlay;

  @NonNull
  public final ImageFilterView ivWatchVideoClose;

  @NonNull
  public final ImageFilterView ivWatchVideoSaveLocal;

  @NonNull
  public final PhotoView pvPreview;

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final AppCompatTextView textView;

  @NonNull
  public final AppCompatTextView secondTextView;

  @NonNull
  public final ImageView videoIcon;

  @NonNull
  public final VideoView videoView;

  /**
   * Parameter order must match the argument order in bind. frameLayout and secondFrameLayout,
   * textView and secondTextView, and the three ImageFilterView controls share types, so a
   * misordered pair still compiles and crosses the fields.
   */
  public DynamicMediaPreviewItemBinding(@NonNull FrameLayout rootView,
      @NonNull ShadowCircleProgressView progressView, @NonNull FrameLayout frameLayout,
      @NonNull FrameLayout secondFrameLayout, @NonNull AppCompatImageView imageView,
      @NonNull GifImageView gifImageView, @NonNull VideoImageView ivVideoThumbnail,
      @NonNull ImageFilterView ivWatchVideoControlPlay, @NonNull ImageFilterView ivWatchVideoClose,
      @NonNull ImageFilterView ivWatchVideoSaveLocal, @NonNull PhotoView pvPreview,
      @NonNull AppCompatSeekBar seekBar, @NonNull AppCompatTextView textView,
      @NonNull AppCompatTextView secondTextView, @NonNull ImageView videoIcon,
      @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.progressView = progressView;
    this.frameLayout = frameLayout;
    this.secondFrameLayout = secondFrameLayout;
    this.imageView = imageView;
    this.gifImageView = gifImageView;
    this.ivVideoThumbnail = ivVideoThumbnail;
    this.ivWatchVideoControlPlay = ivWatchVideoControlPlay;
    this.ivWatchVideoClose = ivWatchVideoClose;
    this.ivWatchVideoSaveLocal = ivWatchVideoSaveLocal;
    this.pvPreview = pvPreview;
    this.seekBar = seekBar;
    this.textView = textView;
    this.secondTextView = secondTextView;
    this.videoIcon = videoIcon;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicMediaPreviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicMediaPreviewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating detached returns the item root so bind receives it; the parent only shapes its
    // layout params.
    View root = inflater.inflate(R.layout.dynamic_media_preview_item, parent, false);
    if (attachToParent) {
      // addView needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicMediaPreviewItemBinding bind(@NonNull View rootView) {
    // Each findViewById is generic, so its result is cast to the matching constructor parameter
    // type at this call. An id found on a view of another class throws ClassCastException, while
    // an absent id passes null without error.
    return new DynamicMediaPreviewItemBinding((FrameLayout) rootView,
        rootView.findViewById(R.id.progressView),
        rootView.findViewById(R.id.frameLayout),
        rootView.findViewById(R.id.secondFrameLayout),
        rootView.findViewById(R.id.imageView),
        rootView.findViewById(R.id.gifImageView),
        rootView.findViewById(R.id.ivVideoThumbnail),
        rootView.findViewById(R.id.ivWatchVideoControlPlay),
        rootView.findViewById(R.id.ivWatchVideoClose),
        rootView.findViewById(R.id.ivWatchVideoSaveLocal),
        rootView.findViewById(R.id.pvPreview),
        rootView.findViewById(R.id.seekBar),
        rootView.findViewById(R.id.textView),
        rootView.findViewById(R.id.secondTextView),
        rootView.findViewById(R.id.videoIcon),
        rootView.findViewById(R.id.videoView));
  }
}
