package com.melvoza.greasy.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;

import com.melvoza.greasy.ui.widget.VideoImageView;
import com.github.chrisbanes.photoview.PhotoView;
import com.netease.nim.uikit.common.ui.view.ShadowCircleProgressView;

import pl.droidsonroids.gif.GifImageView;

/**
 * Preview views for several media kinds at once: GIF, photo, still images and video, plus a seek
 * bar and two time labels.
 */
public final class ActivityCpSessionMessageMediaPreviewBinding implements ViewBinding {

    @NonNull
    public final FrameLayout frameRoot;

    @NonNull
    public final ShadowCircleProgressView progressView;

    @NonNull
    public final FrameLayout frameOne;

    @NonNull
    public final FrameLayout frameTwo;

    @NonNull
    public final AppCompatImageView closeImage;

    @NonNull
    public final GifImageView gifImage;

    @NonNull
    public final VideoImageView videoImage;

    @NonNull
    public final ImageFilterView imageOne;

    @NonNull
    public final ImageFilterView imageTwo;

    @NonNull
    public final ImageFilterView imageThree;

    @NonNull
    public final PhotoView photoView;

    @NonNull
    public final AppCompatSeekBar seekBar;

    @NonNull
    public final AppCompatTextView timeText;

    @NonNull
    public final AppCompatTextView durationText;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final VideoView videoView;

    /**
     * Sixteen parameters, several sharing a type (three ImageFilterView, two FrameLayout, two
     * AppCompatTextView); keep the order exact, since a swap still compiles.
     */
    public ActivityCpSessionMessageMediaPreviewBinding(@NonNull FrameLayout frameRoot, @NonNull ShadowCircleProgressView progressView, @NonNull FrameLayout frameOne, @NonNull FrameLayout frameTwo, @NonNull AppCompatImageView closeImage, @NonNull GifImageView gifImage, @NonNull VideoImageView videoImage, @NonNull ImageFilterView imageOne, @NonNull ImageFilterView imageTwo, @NonNull ImageFilterView imageThree, @NonNull PhotoView photoView, @NonNull AppCompatSeekBar seekBar, @NonNull AppCompatTextView timeText, @NonNull AppCompatTextView durationText, @NonNull ImageView imageView, @NonNull VideoView videoView) {
        this.frameRoot = frameRoot;
        this.progressView = progressView;
        this.frameOne = frameOne;
        this.frameTwo = frameTwo;
        this.closeImage = closeImage;
        this.gifImage = gifImage;
        this.videoImage = videoImage;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.photoView = photoView;
        this.seekBar = seekBar;
        this.timeText = timeText;
        this.durationText = durationText;
        this.imageView = imageView;
        this.videoView = videoView;
    }

    /**
     * The root is frameRoot, not frameOne or frameTwo.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return frameRoot;
    }
}
