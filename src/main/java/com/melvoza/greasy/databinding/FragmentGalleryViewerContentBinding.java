/*
 * Binds the fragment_gallery_viewer_content layout, a FrameLayout root with fifteen required
 * children. These include a progress view, two frames, several image views, a linear container, a
 * RecyclerView, a seek bar, two text views, a RelativeLayout and a VideoView. inflate builds the
 * tree and passes its root to bind, which resolves every child through find and then calls the
 * constructor. Because find throws on the first absent id, a binding either holds all fifteen
 * views or is not created.
 */
package com.melvoza.greasy.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import com.melvoza.greasy.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.netease.nim.uikit.common.ui.view.ShadowCircleProgressView;

import pl.droidsonroids.gif.GifImageView;

public final class FragmentGalleryViewerContentBinding implements ViewBinding {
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
  public final ImageFilterView filterImageView;

  @NonNull
  public final AppCompatImageView secondImageView;

  @NonNull
  public final LinearLayoutCompat linearLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final AppCompatTextView textView;

  @NonNull
  public final AppCompatTextView secondTextView;

  @NonNull
  public final ImageView plainImageView;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final VideoView videoView;

  /**
   * imageView and secondImageView, frameLayout and secondFrameLayout, and textView and
   * secondTextView are same-typed pairs; swapping either member of a pair in bind compiles and
   * crosses the fields.
   */
  public FragmentGalleryViewerContentBinding(@NonNull FrameLayout rootView,
      @NonNull ShadowCircleProgressView progressView, @NonNull FrameLayout frameLayout,
      @NonNull FrameLayout secondFrameLayout, @NonNull AppCompatImageView imageView,
      @NonNull GifImageView gifImageView, @NonNull ImageFilterView filterImageView,
      @NonNull AppCompatImageView secondImageView, @NonNull LinearLayoutCompat linearLayout,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatSeekBar seekBar,
      @NonNull AppCompatTextView textView, @NonNull AppCompatTextView secondTextView,
      @NonNull ImageView plainImageView, @NonNull RelativeLayout relativeLayout,
      @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.progressView = progressView;
    this.frameLayout = frameLayout;
    this.secondFrameLayout = secondFrameLayout;
    this.imageView = imageView;
    this.gifImageView = gifImageView;
    this.filterImageView = filterImageView;
    this.secondImageView = secondImageView;
    this.linearLayout = linearLayout;
    this.recyclerView = recyclerView;
    this.seekBar = seekBar;
    this.textView = textView;
    this.secondTextView = secondTextView;
    this.plainImageView = plainImageView;
    this.relativeLayout = relativeLayout;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGalleryViewerContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGalleryViewerContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the layout root for bind; attaching happens afterwards through
    // addView, and only when asked.
    View root = inflater.inflate(R.layout.fragment_gallery_viewer_content, parent, false);
    if (attachToParent) {
      // A null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The generic return type takes its class from the receiving constructor parameter, so a view of
   * the wrong class throws ClassCastException at the call in bind.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      // The message carries the full resource name; for example, a layout lacking only videoView
      // reports that id after every other lookup has succeeded.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @NonNull
  public static FragmentGalleryViewerContentBinding bind(@NonNull View rootView) {
    // Arguments are evaluated left to right, so when several ids are absent the exception names
    // the earliest in this list.
    return new FragmentGalleryViewerContentBinding((FrameLayout) rootView, find(rootView, R.id.progressView), find(rootView, R.id.frameLayout), find(rootView, R.id.secondFrameLayout), find(rootView, R.id.imageView), find(rootView, R.id.gifImageView), find(rootView, R.id.filterImageView), find(rootView, R.id.secondImageView), find(rootView, R.id.linearLayout), find(rootView, R.id.recyclerView), find(rootView, R.id.seekBar), find(rootView, R.id.textView), find(rootView, R.id.secondTextView), find(rootView, R.id.plainImageView), find(rootView, R.id.relativeLayout), find(rootView, R.id.videoView));
  }
}
