/*
 * Binds the nineteen views of activity_miss_you_share under an outer ConstraintLayout, among them
 * a nested ConstraintLayout, an ImageFilterView and a RecyclerView. The constructor and root field
 * are private, so an instance comes only through inflate, which delegates to bind, or through bind
 * itself. bind resolves each id through find, which throws on the first missing view, and the
 * constructor stores the results in the same order. getRoot returns the ConstraintLayout type, so
 * callers need no cast.
 */
package com.melvoza.greasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.melvoza.greasy.R;

/** view binding of activity_miss_you_share, written from the code that reads it. */
public final class ActivityMissYouShareBinding implements ViewBinding {
  /**
   * Private; exposed only through getRoot.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivBtnClose;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivImageLoading;

  /**
   * Looked up by id inside the tree; it differs from rootLayout unless the root itself has this
   * id, since findViewById also checks the view it is called on.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clPosterPreview;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView background;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivMask;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvFrom;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvDate;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvPeriod;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvTime;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvMessage;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvTlno;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvMissCount;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvSlogan;

  /**
   * Typed as ImageFilterView, so the layout element for ivAvatar must be that class or a subclass,
   * or bind throws ClassCastException.
   */
  @NonNull
  public final androidx.constraintlayout.utils.widget.ImageFilterView ivAvatar;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvNickName;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivLogo;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivShareImage;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvShareAction;

  /**
   * Nine parameters are AppCompatTextView and six are AppCompatImageView, so keeping this order
   * aligned with bind's argument list is what stops, for instance, tvDate and tvTime from being
   * swapped without a compile error.
   */
  private ActivityMissYouShareBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootLayout, @NonNull androidx.appcompat.widget.AppCompatImageView ivBtnClose, @NonNull androidx.appcompat.widget.AppCompatImageView ivImageLoading, @NonNull androidx.constraintlayout.widget.ConstraintLayout clPosterPreview, @NonNull androidx.appcompat.widget.AppCompatImageView background, @NonNull androidx.appcompat.widget.AppCompatImageView ivMask, @NonNull androidx.appcompat.widget.AppCompatTextView tvFrom, @NonNull androidx.appcompat.widget.AppCompatTextView tvDate, @NonNull androidx.appcompat.widget.AppCompatTextView tvPeriod, @NonNull androidx.appcompat.widget.AppCompatTextView tvTime, @NonNull androidx.appcompat.widget.AppCompatTextView tvMessage, @NonNull androidx.appcompat.widget.AppCompatTextView tvTlno, @NonNull androidx.appcompat.widget.AppCompatTextView tvMissCount, @NonNull androidx.appcompat.widget.AppCompatTextView tvSlogan, @NonNull androidx.constraintlayout.utils.widget.ImageFilterView ivAvatar, @NonNull androidx.appcompat.widget.AppCompatTextView tvNickName, @NonNull androidx.appcompat.widget.AppCompatImageView ivLogo, @NonNull androidx.appcompat.widget.AppCompatImageView ivShareImage, @NonNull androidx.recyclerview.widget.RecyclerView rvShareAction) {
    this.rootLayout = rootLayout;
    this.ivBtnClose = ivBtnClose;
    this.ivImageLoading = ivImageLoading;
    this.clPosterPreview = clPosterPreview;
    this.background = background;
    this.ivMask = ivMask;
    this.tvFrom = tvFrom;
    this.tvDate = tvDate;
    this.tvPeriod = tvPeriod;
    this.tvTime = tvTime;
    this.tvMessage = tvMessage;
    this.tvTlno = tvTlno;
    this.tvMissCount = tvMissCount;
    this.tvSlogan = tvSlogan;
    this.ivAvatar = ivAvatar;
    this.tvNickName = tvNickName;
    this.ivLogo = ivLogo;
    this.ivShareImage = ivShareImage;
    this.rvShareAction = rvShareAction;
  }

  /**
   * Returns the root as ConstraintLayout, narrowing the View return type of ViewBinding.
   */
  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * No parent and no attach: the form for an activity's content view.
   */
  @NonNull
  public static ActivityMissYouShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMissYouShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root rather than parent; parent, if
    // given, supplies layout params, and attaching happens next only when requested.
    View root = inflater.inflate(R.layout.activity_miss_you_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a non-null view of the caller's inferred type or throws NullPointerException with the
   * id's resource name; getResourceName throws Resources.NotFoundException for an id unknown to
   * the resources.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @NonNull
  public static ActivityMissYouShareBinding bind(@NonNull View rootView) {
    // Nineteen lookups run left to right after the root cast, which throws ClassCastException
    // unless the outer element is a ConstraintLayout. The first missing id is the one named: for
    // example tvMissCount, when it is absent and all earlier ones exist.
    return new ActivityMissYouShareBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, find(rootView, R.id.ivBtnClose), find(rootView, R.id.ivImageLoading), find(rootView, R.id.clPosterPreview), find(rootView, R.id.background), find(rootView, R.id.ivMask), find(rootView, R.id.tvFrom), find(rootView, R.id.tvDate), find(rootView, R.id.tvPeriod), find(rootView, R.id.tvTime), find(rootView, R.id.tvMessage), find(rootView, R.id.tvTlno), find(rootView, R.id.tvMissCount), find(rootView, R.id.tvSlogan), find(rootView, R.id.ivAvatar), find(rootView, R.id.tvNickName), find(rootView, R.id.ivLogo), find(rootView, R.id.ivShareImage), find(rootView, R.id.rvShareAction));
  }
}
