/*
 * Holds the views of post_event_grid_image_preview_item, which is rooted at a FrameLayout. They
 * include a GifImageView, a still AppCompatImageView, a zoomable PhotoView, an ImageView icon, a
 * VideoView and a FrameLayout container. inflate inflates the layout and forwards the root to
 * bind. bind finds the six children by id and passes them to the constructor in one fixed order.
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
import androidx.viewbinding.ViewBinding;

import com.github.chrisbanes.photoview.PhotoView;

import pl.droidsonroids.gif.GifImageView;

public final class PostEventGridImagePreviewItemBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FrameLayout flVideoContainer;

    @NonNull
    public final GifImageView gifImage;

    @NonNull
    public final AppCompatImageView photoImage;

    @NonNull
    public final PhotoView pvPreview;

    @NonNull
    public final ImageView videoIcon;

    @NonNull
    public final VideoView videoView;

    /**
     * rootView and flVideoContainer are both FrameLayout. Passing them in reverse order compiles,
     * and getRoot would then hand back the container instead of the layout root.
     */
    public PostEventGridImagePreviewItemBinding(@NonNull FrameLayout rootView,
                                                 @NonNull FrameLayout flVideoContainer,
                                                 @NonNull GifImageView gifImage,
                                                 @NonNull AppCompatImageView photoImage,
                                                 @NonNull PhotoView pvPreview,
                                                 @NonNull ImageView videoIcon,
                                                 @NonNull VideoView videoView) {
        this.rootView = rootView;
        this.flVideoContainer = flVideoContainer;
        this.gifImage = gifImage;
        this.photoImage = photoImage;
        this.pvPreview = pvPreview;
        this.videoIcon = videoIcon;
        this.videoView = videoView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

  @NonNull
  public static PostEventGridImagePreviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostEventGridImagePreviewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // False keeps the FrameLayout root as the return value. attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.post_event_grid_image_preview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostEventGridImagePreviewItemBinding bind(@NonNull View rootView) {
    // Each findViewById result is cast to its parameter type. pvPreview must be a PhotoView,
    // gifImage a GifImageView and videoView a VideoView, or bind throws ClassCastException.
    return new PostEventGridImagePreviewItemBinding((FrameLayout) rootView,
        rootView.findViewById(R.id.flVideoContainer),
        rootView.findViewById(R.id.gifImage),
        rootView.findViewById(R.id.photoImage),
        rootView.findViewById(R.id.pvPreview),
        rootView.findViewById(R.id.videoIcon),
        rootView.findViewById(R.id.videoView));
  }
}
