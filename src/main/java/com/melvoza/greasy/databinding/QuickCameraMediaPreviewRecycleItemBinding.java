package com.melvoza.greasy.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melvoza.greasy.ui.widget.VideoImageView;
import com.github.chrisbanes.photoview.PhotoView;

import pl.droidsonroids.gif.GifImageView;

/**
 * Every view of the item is held as a final field, and getRoot returns the FrameLayout passed as
 * rootLayout. Image, GIF, zoomable photo and video views all sit in the one binding.
 */
public final class QuickCameraMediaPreviewRecycleItemBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final GifImageView gifImage;

    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final PhotoView photoView;

    @NonNull
    public final AppCompatSeekBar seekBar;

    @NonNull
    public final AppCompatTextView textPrimary;

    @NonNull
    public final AppCompatTextView textSecondary;

    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final VideoImageView videoImage;

    @NonNull
    public final VideoView videoView;

    /**
     * The parameter order differs from the field order, so arguments must follow this signature by
     * position. Views are stored as given and none is checked here, so callers must pass views
     * from one inflated layout.
     */
    public QuickCameraMediaPreviewRecycleItemBinding(@NonNull FrameLayout rootLayout, @NonNull ConstraintLayout constraintLayout, @NonNull FrameLayout frameContainer, @NonNull GifImageView gifImage, @NonNull AppCompatImageView imageView, @NonNull VideoImageView videoImage, @NonNull PhotoView photoView, @NonNull AppCompatSeekBar seekBar, @NonNull AppCompatTextView textPrimary, @NonNull AppCompatTextView textSecondary, @NonNull ImageView coverImage, @NonNull VideoView videoView) {
        this.rootLayout = rootLayout;
        this.constraintLayout = constraintLayout;
        this.frameContainer = frameContainer;
        this.gifImage = gifImage;
        this.imageView = imageView;
        this.videoImage = videoImage;
        this.photoView = photoView;
        this.seekBar = seekBar;
        this.textPrimary = textPrimary;
        this.textSecondary = textSecondary;
        this.coverImage = coverImage;
        this.videoView = videoView;
    }

    @NonNull
    @Override
    public final View getRoot() {
        // Returns the same FrameLayout reference that was passed to the constructor.
        return this.rootLayout;
    }
}
