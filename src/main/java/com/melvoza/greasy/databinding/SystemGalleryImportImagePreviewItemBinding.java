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
 * The frameLayout field is a child view distinct from rootLayout, although both are FrameLayouts.
 */
public final class SystemGalleryImportImagePreviewItemBinding implements ViewBinding {

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final GifImageView gifImage;

    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final PhotoView photoView;

    @NonNull
    public final ImageView previewImage;

    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final VideoView videoView;

    /**
     * The first argument is the root, and the second is the inner frameLayout. Swapping them makes
     * getRoot return the child instead.
     */
    public SystemGalleryImportImagePreviewItemBinding(@NonNull FrameLayout rootLayout, @NonNull FrameLayout frameLayout, @NonNull GifImageView gifImage, @NonNull AppCompatImageView imageView, @NonNull PhotoView photoView, @NonNull ImageView previewImage, @NonNull VideoView videoView) {
        this.rootLayout = rootLayout;
        this.frameLayout = frameLayout;
        this.gifImage = gifImage;
        this.imageView = imageView;
        this.photoView = photoView;
        this.previewImage = previewImage;
        this.videoView = videoView;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
