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

import com.github.chrisbanes.photoview.PhotoView;

import pl.droidsonroids.gif.GifImageView;

/**
 * Holds the media views of one preview item together with its play, close, seek bar and time text
 * views.
 */
public final class PostEventPhotoPreviewItemBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ConstraintLayout controlsLayout;

    @NonNull
    public final FrameLayout contentContainer;

    @NonNull
    public final GifImageView gifImage;

    @NonNull
    public final AppCompatImageView playImage;

    @NonNull
    public final AppCompatImageView closeImage;

    @NonNull
    public final PhotoView zoomImage;

    @NonNull
    public final AppCompatSeekBar progressBar;

    @NonNull
    public final AppCompatTextView currentTimeText;

    @NonNull
    public final AppCompatTextView totalTimeText;

    @NonNull
    public final ImageView thumbnailImage;

    @NonNull
    public final VideoView videoView;

    /**
     * playImage and closeImage share a type, as do currentTimeText and totalTimeText, and rootView
     * and contentContainer are both FrameLayout. A swapped pair compiles but binds the wrong view.
     * Swapping the FrameLayouts also changes what getRoot returns.
     */
    public PostEventPhotoPreviewItemBinding(@NonNull FrameLayout rootView,
                                             @NonNull ConstraintLayout controlsLayout,
                                             @NonNull FrameLayout contentContainer,
                                             @NonNull GifImageView gifImage,
                                             @NonNull AppCompatImageView playImage,
                                             @NonNull AppCompatImageView closeImage,
                                             @NonNull PhotoView zoomImage,
                                             @NonNull AppCompatSeekBar progressBar,
                                             @NonNull AppCompatTextView currentTimeText,
                                             @NonNull AppCompatTextView totalTimeText,
                                             @NonNull ImageView thumbnailImage,
                                             @NonNull VideoView videoView) {
        this.rootView = rootView;
        this.controlsLayout = controlsLayout;
        this.contentContainer = contentContainer;
        this.gifImage = gifImage;
        this.playImage = playImage;
        this.closeImage = closeImage;
        this.zoomImage = zoomImage;
        this.progressBar = progressBar;
        this.currentTimeText = currentTimeText;
        this.totalTimeText = totalTimeText;
        this.thumbnailImage = thumbnailImage;
        this.videoView = videoView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
