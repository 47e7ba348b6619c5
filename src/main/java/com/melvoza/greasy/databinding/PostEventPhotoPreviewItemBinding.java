/*
 * Holds the views of post_event_photo_preview_item, which is rooted at a FrameLayout. They include
 * media views (GifImageView, PhotoView, VideoView, a video icon and a FrameLayout container) and
 * playback views: a ConstraintLayout, a play button, a close button, a seek bar, and current and
 * total time texts. inflate inflates the layout and passes the root to bind. bind looks up the
 * eleven children by id and hands them to the constructor in the same order as its parameters.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.github.chrisbanes.photoview.PhotoView;

import pl.droidsonroids.gif.GifImageView;

public final class PostEventPhotoPreviewItemBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ConstraintLayout controlsLayout;

    @NonNull
    public final FrameLayout flVideoContainer;

    @NonNull
    public final GifImageView gifImage;

    @NonNull
    public final AppCompatImageView ivVideoControlPlay;

    @NonNull
    public final AppCompatImageView closeImage;

    @NonNull
    public final PhotoView pvPreview;

    /**
     * An AppCompatSeekBar, so it is a seek bar the user can drag, not a plain ProgressBar.
     */
    @NonNull
    public final AppCompatSeekBar progressBar;

    @NonNull
    public final AppCompatTextView currentTimeText;

    @NonNull
    public final AppCompatTextView totalTimeText;

    /**
     * Typed as plain ImageView, so any ImageView subclass under that id binds.
     */
    @NonNull
    public final ImageView videoIcon;

    @NonNull
    public final VideoView videoView;

    /**
     * ivVideoControlPlay and closeImage share a type, as do currentTimeText and totalTimeText, and rootView
     * and flVideoContainer are both FrameLayout. A swapped pair compiles but binds the wrong view.
     * Swapping the FrameLayouts also changes what getRoot returns.
     */
    public PostEventPhotoPreviewItemBinding(@NonNull FrameLayout rootView,
                                             @NonNull ConstraintLayout controlsLayout,
                                             @NonNull FrameLayout flVideoContainer,
                                             @NonNull GifImageView gifImage,
                                             @NonNull AppCompatImageView ivVideoControlPlay,
                                             @NonNull AppCompatImageView closeImage,
                                             @NonNull PhotoView pvPreview,
                                             @NonNull AppCompatSeekBar progressBar,
                                             @NonNull AppCompatTextView currentTimeText,
                                             @NonNull AppCompatTextView totalTimeText,
                                             @NonNull ImageView videoIcon,
                                             @NonNull VideoView videoView) {
        this.rootView = rootView;
        this.controlsLayout = controlsLayout;
        this.flVideoContainer = flVideoContainer;
        this.gifImage = gifImage;
        this.ivVideoControlPlay = ivVideoControlPlay;
        this.closeImage = closeImage;
        this.pvPreview = pvPreview;
        this.progressBar = progressBar;
        this.currentTimeText = currentTimeText;
        this.totalTimeText = totalTimeText;
        this.videoIcon = videoIcon;
        this.videoView = videoView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

  @NonNull
  public static PostEventPhotoPreviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is detached and gets no parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostEventPhotoPreviewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // False keeps inflate returning the FrameLayout root that bind casts. Otherwise inflate would
    // return parent.
    View root = inflater.inflate(R.layout.post_event_photo_preview_item, parent, false);
    // Manual attach after inflation; a true flag with a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostEventPhotoPreviewItemBinding bind(@NonNull View rootView) {
    // The root must be a FrameLayout and each child must match its parameter class, or the
    // inserted casts throw ClassCastException. The order of these eleven lookups must match the
    // constructor, because same-typed pairs would silently bind to the wrong fields.
    return new PostEventPhotoPreviewItemBinding((FrameLayout) rootView,
        rootView.findViewById(R.id.controlsLayout),
        rootView.findViewById(R.id.flVideoContainer),
        rootView.findViewById(R.id.gifImage),
        rootView.findViewById(R.id.ivVideoControlPlay),
        rootView.findViewById(R.id.closeImage),
        rootView.findViewById(R.id.pvPreview),
        rootView.findViewById(R.id.progressBar),
        rootView.findViewById(R.id.currentTimeText),
        rootView.findViewById(R.id.totalTimeText),
        rootView.findViewById(R.id.videoIcon),
        rootView.findViewById(R.id.videoView));
  }
}
