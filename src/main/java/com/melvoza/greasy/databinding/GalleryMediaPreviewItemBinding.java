/*
 * Binds the gallery_media_preview_item layout, a FrameLayout root with nine required children.
 * These are a circular progress view, download and video frames, error, loading, cover and preview
 * images, an icon and a VideoView. inflate builds the tree and hands the root to bind, which
 * fetches each child through find and passes them to the constructor in parameter order. A binding
 * is produced only when all nine ids resolve, since find throws on the first absent one.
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
import androidx.viewbinding.ViewBinding;

import com.melvoza.greasy.ui.widget.VideoImageView;
import com.github.chrisbanes.photoview.PhotoView;
import com.netease.nim.uikit.common.ui.view.ShadowCircleProgressView;

import pl.droidsonroids.gif.GifImageView;

public final class GalleryMediaPreviewItemBinding implements ViewBinding {
  /**
   * The root bind received, returned unchanged by getRoot.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ShadowCircleProgressView circleProgress;

  @NonNull
  public final FrameLayout flDownload;

  @NonNull
  public final FrameLayout flVideo;

  @NonNull
  public final AppCompatImageView ivDownloadError;

  @NonNull
  public final GifImageView ivLoading;

  @NonNull
  public final VideoImageView ivVideoCover;

  @NonNull
  public final PhotoView pvPreview;

  @NonNull
  public final ImageView videoIcon;

  @NonNull
  public final VideoView videoView;

  /**
   * Two FrameLayout parameters share a type, so swapping flDownload and flVideo
   * compiles unnoticed.
   */
  public GalleryMediaPreviewItemBinding(@NonNull FrameLayout rootView,
      @NonNull ShadowCircleProgressView circleProgress, @NonNull FrameLayout flDownload,
      @NonNull FrameLayout flVideo, @NonNull AppCompatImageView ivDownloadError,
      @NonNull GifImageView ivLoading, @NonNull VideoImageView ivVideoCover,
      @NonNull PhotoView pvPreview, @NonNull ImageView videoIcon,
      @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.circleProgress = circleProgress;
    this.flDownload = flDownload;
    this.flVideo = flVideo;
    this.ivDownloadError = ivDownloadError;
    this.ivLoading = ivLoading;
    this.ivVideoCover = ivVideoCover;
    this.pvPreview = pvPreview;
    this.videoIcon = videoIcon;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryMediaPreviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryMediaPreviewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false returns the item root itself; the parent only lends layout
    // params.
    View root = inflater.inflate(R.layout.gallery_media_preview_item, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true makes addView throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each call's T matches the receiving constructor parameter, so a view of the wrong class under
   * an id throws ClassCastException at the call site.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      // getResourceName resolves the integer id to its full name so the message identifies which
      // child the layout lacks.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @NonNull
  public static GalleryMediaPreviewItemBinding bind(@NonNull View rootView) {
    // Lookups run left to right, so when several ids are absent the exception names the earliest
    // of them in this list. A root that is not a FrameLayout throws ClassCastException.
    return new GalleryMediaPreviewItemBinding((FrameLayout) rootView, find(rootView, R.id.circleProgress), find(rootView, R.id.flDownload), find(rootView, R.id.flVideo), find(rootView, R.id.ivDownloadError), find(rootView, R.id.ivLoading), find(rootView, R.id.ivVideoCover), find(rootView, R.id.pvPreview), find(rootView, R.id.videoIcon), find(rootView, R.id.videoView));
  }
}
