/*
 * Binds the media preview layout. inflate builds
 * R.layout.activity_cp_session_message_media_preview, bind resolves fifteen children under the
 * FrameLayout root through find, and the constructor stores them. The children include a progress
 * view, image, GIF and PhotoView views, and a VideoView with a seek bar and two time labels. find
 * makes a missing child fail at once with the id's resource name.
 */
package com.melvoza.greasy.databinding;

import com.melvoza.greasy.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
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

public final class ActivityCpSessionMessageMediaPreviewBinding implements ViewBinding {

    /**
     * frameRoot is the cast rootView and the view getRoot returns.
     */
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
    public final VideoImageView ivVideoThumbnail;

    @NonNull
    public final ImageFilterView ivWatchVideoClose;

    @NonNull
    public final ImageFilterView ivWatchVideoSaveLocal;

    @NonNull
    public final ImageFilterView ivWatchVideoControlPlay;

    @NonNull
    public final PhotoView pvPreview;

    @NonNull
    public final AppCompatSeekBar seekBar;

    @NonNull
    public final AppCompatTextView timeText;

    @NonNull
    public final AppCompatTextView durationText;

    @NonNull
    public final ImageView videoIcon;

    @NonNull
    public final VideoView videoView;

    /**
     * There are sixteen positional arguments, with same-typed groups: frameOne and frameTwo, the
     * three ImageFilterView buttons, and timeText and durationText. A swap within a group compiles
     * and crosses those fields.
     */
    public ActivityCpSessionMessageMediaPreviewBinding(@NonNull FrameLayout frameRoot, @NonNull ShadowCircleProgressView progressView, @NonNull FrameLayout frameOne, @NonNull FrameLayout frameTwo, @NonNull AppCompatImageView closeImage, @NonNull GifImageView gifImage, @NonNull VideoImageView ivVideoThumbnail, @NonNull ImageFilterView ivWatchVideoClose, @NonNull ImageFilterView ivWatchVideoSaveLocal, @NonNull ImageFilterView ivWatchVideoControlPlay, @NonNull PhotoView pvPreview, @NonNull AppCompatSeekBar seekBar, @NonNull AppCompatTextView timeText, @NonNull AppCompatTextView durationText, @NonNull ImageView videoIcon, @NonNull VideoView videoView) {
        this.frameRoot = frameRoot;
        this.progressView = progressView;
        this.frameOne = frameOne;
        this.frameTwo = frameTwo;
        this.closeImage = closeImage;
        this.gifImage = gifImage;
        this.ivVideoThumbnail = ivVideoThumbnail;
        this.ivWatchVideoClose = ivWatchVideoClose;
        this.ivWatchVideoSaveLocal = ivWatchVideoSaveLocal;
        this.ivWatchVideoControlPlay = ivWatchVideoControlPlay;
        this.pvPreview = pvPreview;
        this.seekBar = seekBar;
        this.timeText = timeText;
        this.durationText = durationText;
        this.videoIcon = videoIcon;
        this.videoView = videoView;
    }

    /**
     * Returns frameRoot, the FrameLayout bind was given.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return frameRoot;
    }
  /**
   * Delegates with a null parent and no attach.
   */
  @NonNull
  public static ActivityCpSessionMessageMediaPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated detached. When attachToParent is true the root is added to parent
   * afterwards, so parent must then be non-null.
   */
  @NonNull
  public static ActivityCpSessionMessageMediaPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_cp_session_message_media_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves id under rootView with the type the caller expects. A missing id throws
   * NullPointerException carrying getResourceName's full name, for example one ending in
   * id/videoView when videoView is absent.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  /**
   * The find calls run left to right, from progressView to videoView, so the first absent child
   * throws and later ones are never checked. A wrong view class surfaces as ClassCastException
   * here.
   */
  @NonNull
  public static ActivityCpSessionMessageMediaPreviewBinding bind(@NonNull View rootView) {
    return new ActivityCpSessionMessageMediaPreviewBinding((FrameLayout) rootView, find(rootView, R.id.progressView), find(rootView, R.id.frameOne), find(rootView, R.id.frameTwo), find(rootView, R.id.closeImage), find(rootView, R.id.gifImage), find(rootView, R.id.ivVideoThumbnail), find(rootView, R.id.ivWatchVideoClose), find(rootView, R.id.ivWatchVideoSaveLocal), find(rootView, R.id.ivWatchVideoControlPlay), find(rootView, R.id.pvPreview), find(rootView, R.id.seekBar), find(rootView, R.id.timeText), find(rootView, R.id.durationText), find(rootView, R.id.videoIcon), find(rootView, R.id.videoView));
  }
}
