package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melvoza.greasy.ui.view.CircleColorDotRippleAnimView;
import com.melvoza.greasy.ui.view.MissYouWaveLineRecordView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Mixes AppCompat widgets with SmartRefreshLayout and two app views. All fields are final and set
 * once.
 */
public final class ActivityListenAudioBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView backImage;

  /**
   * leftAvatar, rightAvatar and centerAvatar are all ImageFilterView, told apart only by their
   * position in the constructor.
   */
  @NonNull
  public final ImageFilterView leftAvatar;

  @NonNull
  public final ImageFilterView rightAvatar;

  @NonNull
  public final AppCompatImageView playImage;

  @NonNull
  public final AppCompatImageView pauseImage;

  @NonNull
  public final CircleColorDotRippleAnimView rippleView;

  @NonNull
  public final ImageFilterView centerAvatar;

  @NonNull
  public final RecyclerView firstList;

  @NonNull
  public final RecyclerView secondList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final MissYouWaveLineRecordView waveView;

  /**
   * There are fourteen positional arguments. Besides the three avatars, playImage and pauseImage,
   * firstList and secondList, and titleText and subtitleText are same-typed pairs that swap
   * without a compile error.
   */
  public ActivityListenAudioBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatImageView backImage, @NonNull ImageFilterView leftAvatar,
      @NonNull ImageFilterView rightAvatar, @NonNull AppCompatImageView playImage,
      @NonNull AppCompatImageView pauseImage, @NonNull CircleColorDotRippleAnimView rippleView,
      @NonNull ImageFilterView centerAvatar, @NonNull RecyclerView firstList,
      @NonNull RecyclerView secondList, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText,
      @NonNull MissYouWaveLineRecordView waveView) {
    this.rootLayout = rootLayout;
    this.backImage = backImage;
    this.leftAvatar = leftAvatar;
    this.rightAvatar = rightAvatar;
    this.playImage = playImage;
    this.pauseImage = pauseImage;
    this.rippleView = rippleView;
    this.centerAvatar = centerAvatar;
    this.firstList = firstList;
    this.secondList = secondList;
    this.refreshLayout = refreshLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.waveView = waveView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
}
