/*
 * Binds the system_gallery_import_image_preview_item layout. Its FrameLayout root holds an inner
 * FrameLayout, a GifImageView, an AppCompatImageView, a PhotoView, an ImageView and a VideoView.
 * bind resolves all six children through find, which throws on the first absent id, and inflate
 * passes bind the freshly built root.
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

import com.github.chrisbanes.photoview.PhotoView;

import pl.droidsonroids.gif.GifImageView;

/**
 * The flVideoContainer field is a child view distinct from rootLayout, although both are FrameLayouts.
 */
public final class SystemGalleryImportImagePreviewItemBinding implements ViewBinding {

    @NonNull
    public final FrameLayout flVideoContainer;

    @NonNull
    public final GifImageView gifImage;

    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final PhotoView pvPreview;

    @NonNull
    public final ImageView previewImage;

    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final VideoView videoView;

    /**
     * The first argument is the root, and the second is the inner flVideoContainer. Swapping them makes
     * getRoot return the child instead.
     */
    public SystemGalleryImportImagePreviewItemBinding(@NonNull FrameLayout rootLayout, @NonNull FrameLayout flVideoContainer, @NonNull GifImageView gifImage, @NonNull AppCompatImageView imageView, @NonNull PhotoView pvPreview, @NonNull ImageView previewImage, @NonNull VideoView videoView) {
        this.rootLayout = rootLayout;
        this.flVideoContainer = flVideoContainer;
        this.gifImage = gifImage;
        this.imageView = imageView;
        this.pvPreview = pvPreview;
        this.previewImage = previewImage;
        this.videoView = videoView;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.rootLayout;
    }

  @NonNull
  public static SystemGalleryImportImagePreviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SystemGalleryImportImagePreviewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root, which bind expects; the parent
    // argument only supplies layout params.
    View root = inflater.inflate(R.layout.system_gallery_import_image_preview_item, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each call infers T from the constructor parameter it fills, so a view of another class under
   * that id fails with ClassCastException at the call site.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      // Resources.getResourceName gives the package-qualified name, so the message points to the
      // exact absent entry.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @NonNull
  public static SystemGalleryImportImagePreviewItemBinding bind(@NonNull View rootView) {
    // Lookups run left to right. With flVideoContainer present but gifImage and videoView absent,
    // the exception names gifImage and binding stops there.
    return new SystemGalleryImportImagePreviewItemBinding((FrameLayout) rootView, find(rootView, R.id.flVideoContainer), find(rootView, R.id.gifImage), find(rootView, R.id.imageView), find(rootView, R.id.pvPreview), find(rootView, R.id.previewImage), find(rootView, R.id.videoView));
  }
}
