/*
 * Binds the sixteen views of activity_gift_share into final fields, among them a platform
 * VideoView, a RecyclerView and a nested ConstraintLayout. Either inflate overload produces the
 * tree and calls bind. bind resolves each id through find, which throws on the first one missing,
 * and the constructor only assigns. getRoot returns the outer ConstraintLayout, to be set as the
 * screen's content.
 */
package com.melvoza.greasy.databinding;

import com.melvoza.greasy.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.VideoView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.AppCompatImageView;
import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityGiftShareBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView ivBtnClose;

  @NonNull
  public final AppCompatImageView ivImageLoading;

  /**
   * A ConstraintLayout found by id inside the tree; it is distinct from the root unless the root
   * itself carries that id, since findViewById also checks the view it is called on.
   */
  @NonNull
  public final ConstraintLayout clPosterPreview;

  @NonNull
  public final AppCompatImageView background;

  @NonNull
  public final AppCompatImageView ivGiftImage;

  @NonNull
  public final AppCompatTextView tvLabel;

  @NonNull
  public final AppCompatTextView tvSummary;

  @NonNull
  public final AppCompatTextView tvRoseNum;

  @NonNull
  public final AppCompatImageView ivRoseIcon;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final AppCompatTextView tvMessage;

  @NonNull
  public final AppCompatImageView thumbnailImage;

  /**
   * Binding stores the VideoView only; no video source is set here, so nothing plays until a
   * caller provides one.
   */
  @NonNull
  public final VideoView videoView;

  @NonNull
  public final RecyclerView rvShareAction;

  /**
   * Sixteen positional parameters with many repeated types; keep their order matched to bind's
   * argument list, since the compiler cannot catch swaps between views of the same class.
   */
  public ActivityGiftShareBinding(@NonNull ConstraintLayout rootLayout, @NonNull AppCompatImageView ivBtnClose, @NonNull AppCompatImageView ivImageLoading, @NonNull ConstraintLayout clPosterPreview, @NonNull AppCompatImageView background, @NonNull AppCompatImageView ivGiftImage, @NonNull AppCompatTextView tvLabel, @NonNull AppCompatTextView tvSummary, @NonNull AppCompatTextView tvRoseNum, @NonNull AppCompatImageView ivRoseIcon, @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvDate, @NonNull AppCompatTextView tvMessage, @NonNull AppCompatImageView thumbnailImage, @NonNull VideoView videoView, @NonNull RecyclerView rvShareAction) {
    this.rootLayout = rootLayout;
    this.ivBtnClose = ivBtnClose;
    this.ivImageLoading = ivImageLoading;
    this.clPosterPreview = clPosterPreview;
    this.background = background;
    this.ivGiftImage = ivGiftImage;
    this.tvLabel = tvLabel;
    this.tvSummary = tvSummary;
    this.tvRoseNum = tvRoseNum;
    this.ivRoseIcon = ivRoseIcon;
    this.tvName = tvName;
    this.tvDate = tvDate;
    this.tvMessage = tvMessage;
    this.thumbnailImage = thumbnailImage;
    this.videoView = videoView;
    this.rvShareAction = rvShareAction;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
  /**
   * No parent and no attach, as for a content view.
   */
  @NonNull
  public static ActivityGiftShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGiftShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so inflate returns the layout root; attachToParent true then adds
    // it to parent, which must not be null.
    View root = inflater.inflate(R.layout.activity_gift_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException with the id's resource name when the lookup finds nothing, so a
   * layout missing a view fails at bind rather than later.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @NonNull
  public static ActivityGiftShareBinding bind(@NonNull View rootView) {
    // Arguments run left to right, so videoView is looked up only after every earlier id has been
    // found.
    return new ActivityGiftShareBinding((ConstraintLayout) rootView, find(rootView, R.id.ivBtnClose), find(rootView, R.id.ivImageLoading), find(rootView, R.id.clPosterPreview), find(rootView, R.id.background), find(rootView, R.id.ivGiftImage), find(rootView, R.id.tvLabel), find(rootView, R.id.tvSummary), find(rootView, R.id.tvRoseNum), find(rootView, R.id.ivRoseIcon), find(rootView, R.id.tvName), find(rootView, R.id.tvDate), find(rootView, R.id.tvMessage), find(rootView, R.id.thumbnailImage), find(rootView, R.id.videoView), find(rootView, R.id.rvShareAction));
  }
}
