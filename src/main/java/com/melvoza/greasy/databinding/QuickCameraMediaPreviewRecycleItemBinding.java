/*
 * Wraps the views of the quick_camera_media_preview_recycle_item layout in typed fields, so
 * callers skip repeated lookups. inflate builds the tree, adds it to a parent if asked, and hands
 * the root to bind. bind finds each child by id and passes all twelve views to the constructor by
 * position. The root must be a FrameLayout, and getRoot returns that same object.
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

import com.melvoza.greasy.ui.widget.VideoImageView;
import com.github.chrisbanes.photoview.PhotoView;

import pl.droidsonroids.gif.GifImageView;

public final class QuickCameraMediaPreviewRecycleItemBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final ImageView videoIcon;

    @NonNull
    public final FrameLayout flVideoContainer;

    @NonNull
    public final GifImageView gifImage;

    @NonNull
    public final AppCompatImageView ivVideoControlPlay;

    @NonNull
    public final PhotoView pvPreview;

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
     * Parameters come in a different order from the field declarations. Two FrameLayouts and two
     * AppCompatTextViews sit among them, so a swapped pair still compiles. bind passes the views
     * in this exact order.
     */
    public QuickCameraMediaPreviewRecycleItemBinding(@NonNull FrameLayout rootLayout, @NonNull ConstraintLayout constraintLayout, @NonNull FrameLayout flVideoContainer, @NonNull GifImageView gifImage, @NonNull AppCompatImageView ivVideoControlPlay, @NonNull VideoImageView videoImage, @NonNull PhotoView pvPreview, @NonNull AppCompatSeekBar seekBar, @NonNull AppCompatTextView textPrimary, @NonNull AppCompatTextView textSecondary, @NonNull ImageView videoIcon, @NonNull VideoView videoView) {
        this.rootLayout = rootLayout;
        this.constraintLayout = constraintLayout;
        this.flVideoContainer = flVideoContainer;
        this.gifImage = gifImage;
        this.ivVideoControlPlay = ivVideoControlPlay;
        this.videoImage = videoImage;
        this.pvPreview = pvPreview;
        this.seekBar = seekBar;
        this.textPrimary = textPrimary;
        this.textSecondary = textSecondary;
        this.videoIcon = videoIcon;
        this.videoView = videoView;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.rootLayout;
    }

  @NonNull
  public static QuickCameraMediaPreviewRecycleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build the root's layout params from, so
    // the tree stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuickCameraMediaPreviewRecycleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the root's layout params are generated for it. Attaching stays
    // false here so inflate returns the layout root itself rather than the parent.
    View root = inflater.inflate(R.layout.quick_camera_media_preview_recycle_item, parent, false);
    if (attachToParent) {
      // Needs a non-null parent: attachToParent true with parent null throws NullPointerException
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuickCameraMediaPreviewRecycleItemBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the layout root is not a FrameLayout. Each child is
    // looked up below the root with findViewById, in the same sequence as the constructor
    // parameters.
    return new QuickCameraMediaPreviewRecycleItemBinding((FrameLayout) rootView,
        rootView.findViewById(R.id.constraintLayout),
        rootView.findViewById(R.id.flVideoContainer),
        rootView.findViewById(R.id.gifImage),
        rootView.findViewById(R.id.ivVideoControlPlay),
        rootView.findViewById(R.id.videoImage),
        rootView.findViewById(R.id.pvPreview),
        rootView.findViewById(R.id.seekBar),
        rootView.findViewById(R.id.textPrimary),
        rootView.findViewById(R.id.textSecondary),
        rootView.findViewById(R.id.videoIcon),
        rootView.findViewById(R.id.videoView));
  }
}
