package com.melvoza.greasy.databinding;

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
 * Preview item holding a GIF view, a plain image, a zoomable PhotoView, a thumbnail and a
 * VideoView.
 */
public final class PostEventGridImagePreviewItemBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final GifImageView gifImage;

    @NonNull
    public final AppCompatImageView photoImage;

    @NonNull
    public final PhotoView zoomImage;

    @NonNull
    public final ImageView thumbnailImage;

    @NonNull
    public final VideoView videoView;

    public PostEventGridImagePreviewItemBinding(@NonNull FrameLayout rootView,
                                                 @NonNull FrameLayout container,
                                                 @NonNull GifImageView gifImage,
                                                 @NonNull AppCompatImageView photoImage,
                                                 @NonNull PhotoView zoomImage,
                                                 @NonNull ImageView thumbnailImage,
                                                 @NonNull VideoView videoView) {
        this.rootView = rootView;
        this.container = container;
        this.gifImage = gifImage;
        this.photoImage = photoImage;
        this.zoomImage = zoomImage;
        this.thumbnailImage = thumbnailImage;
        this.videoView = videoView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
