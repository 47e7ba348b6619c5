/*
 * Collects the views of the activity_listen_audio layout, a ConstraintLayout root with fifteen
 * children, into final fields. Both inflate overloads inflate the layout and pass the root to
 * bind. bind looks up each child id through find and calls the constructor in parameter order. A
 * missing id stops bind with that id's resource name, and a child of the wrong class fails the
 * cast. The fields are never reassigned after construction.
 */
package com.melvoza.greasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.melvoza.greasy.R;

import com.melvoza.greasy.ui.view.CircleColorDotRippleAnimView;
import com.melvoza.greasy.ui.view.MissYouWaveLineRecordView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityListenAudioBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView ivBtnBack;

  /**
   * ivAvatarOne, ivAvatarTwo and centerAvatar are all ImageFilterView, told apart only by their
   * position in the constructor.
   */
  @NonNull
  public final ImageFilterView ivAvatarOne;

  @NonNull
  public final ImageFilterView ivAvatarTwo;

  @NonNull
  public final AppCompatImageView ivListenState;

  @NonNull
  public final AppCompatImageView pauseImage;

  /**
   * ivListenAudioGreen and waveLineView use the project's own view classes from ui.view, so the
   * layout must declare those classes, or subclasses, for these ids.
   */
  @NonNull
  public final CircleColorDotRippleAnimView ivListenAudioGreen;

  @NonNull
  public final ImageFilterView centerAvatar;

  @NonNull
  public final RecyclerView firstList;

  @NonNull
  public final RecyclerView secondList;

  /**
   * refreshLayout here is SmartRefreshLayout from the com.scwang library, not the AndroidX
   * SwipeRefreshLayout used in the gift record binding, so its API differs.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final AppCompatTextView tvTaListenStateTip;

  @NonNull
  public final AppCompatTextView tvMyListenStateTip;

  @NonNull
  public final MissYouWaveLineRecordView waveLineView;

  /**
   * ivBtnBack, background and ivBtnHelp are also AppCompatImageView, sharing that type with
   * ivListenState and pauseImage, so bind's order is all that keeps these five straight.
   */
  @NonNull
  public final AppCompatImageView background;

  @NonNull
  public final AppCompatImageView ivBtnHelp;

  /**
   * There are fourteen positional arguments. Besides the three avatars, ivListenState and pauseImage,
   * firstList and secondList, and tvTaListenStateTip and tvMyListenStateTip are same-typed pairs that swap
   * without a compile error.
   */
  public ActivityListenAudioBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatImageView ivBtnBack, @NonNull ImageFilterView ivAvatarOne,
      @NonNull ImageFilterView ivAvatarTwo, @NonNull AppCompatImageView ivListenState,
      @NonNull AppCompatImageView pauseImage, @NonNull CircleColorDotRippleAnimView ivListenAudioGreen,
      @NonNull ImageFilterView centerAvatar, @NonNull RecyclerView firstList,
      @NonNull RecyclerView secondList, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull AppCompatTextView tvTaListenStateTip, @NonNull AppCompatTextView tvMyListenStateTip,
      @NonNull MissYouWaveLineRecordView waveLineView, @NonNull AppCompatImageView background,
      @NonNull AppCompatImageView ivBtnHelp) {
    this.rootLayout = rootLayout;
    this.ivBtnBack = ivBtnBack;
    this.ivAvatarOne = ivAvatarOne;
    this.ivAvatarTwo = ivAvatarTwo;
    this.ivListenState = ivListenState;
    this.pauseImage = pauseImage;
    this.ivListenAudioGreen = ivListenAudioGreen;
    this.centerAvatar = centerAvatar;
    this.firstList = firstList;
    this.secondList = secondList;
    this.refreshLayout = refreshLayout;
    this.tvTaListenStateTip = tvTaListenStateTip;
    this.tvMyListenStateTip = tvMyListenStateTip;
    this.waveLineView = waveLineView;
    this.background = background;
    this.ivBtnHelp = ivBtnHelp;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityListenAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Unparented, unattached inflation; LayoutParams come from whatever container the caller adds
    // the root to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListenAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false means inflate returns the layout root, which bind then casts. Attaching
    // through addView afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_listen_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private static <T extends View> T find(View rootView, int id) {
    // No type check happens inside find; the cast to each constructor parameter type is applied in
    // bind.
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @NonNull
  public static ActivityListenAudioBinding bind(@NonNull View rootView) {
    // Arguments are evaluated left to right, so the root cast runs first and the finds follow in
    // constructor order. The first failure ends bind and no binding is created.
    return new ActivityListenAudioBinding((ConstraintLayout) rootView, find(rootView, R.id.ivBtnBack), find(rootView, R.id.ivAvatarOne), find(rootView, R.id.ivAvatarTwo), find(rootView, R.id.ivListenState), find(rootView, R.id.pauseImage), find(rootView, R.id.ivListenAudioGreen), find(rootView, R.id.centerAvatar), find(rootView, R.id.firstList), find(rootView, R.id.secondList), find(rootView, R.id.refreshLayout), find(rootView, R.id.tvTaListenStateTip), find(rootView, R.id.tvMyListenStateTip), find(rootView, R.id.waveLineView), find(rootView, R.id.background), find(rootView, R.id.ivBtnHelp));
  }
}
