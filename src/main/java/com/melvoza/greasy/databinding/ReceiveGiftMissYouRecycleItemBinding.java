/*
 * Binds one received-gift card row: a CardView, background and mask images, an audio button with
 * its no-audio and playing indicators, and date, period, time, message, tlno, first-miss and rose
 * texts. inflate creates the row and bind resolves every child through find before the public
 * constructor stores them, so a missing id stops creation with an exception rather than leaving a
 * null field.
 */
package com.melvoza.greasy.databinding;

import com.melvoza.greasy.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ReceiveGiftMissYouRecycleItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatImageView background;

  @NonNull
  public final AppCompatImageView ivMask;

  @NonNull
  public final FrameLayout audioButton;

  @NonNull
  public final AppCompatImageView ivNoAudio;

  @NonNull
  public final AppCompatImageView playingIndicator;

  @NonNull
  public final AppCompatTextView dateText;

  @NonNull
  public final AppCompatTextView periodText;

  @NonNull
  public final AppCompatTextView timeText;

  @NonNull
  public final AppCompatTextView messageText;

  @NonNull
  public final AppCompatTextView tlnoText;

  @NonNull
  public final AppCompatTextView firstMissText;

  @NonNull
  public final AppCompatTextView roseText;

  /**
   * Public and unchecked: views passed here skip find's presence test, so a direct caller must
   * supply non-null views itself.
   */
  public ReceiveGiftMissYouRecycleItemBinding(@NonNull FrameLayout rootLayout, @NonNull CardView cardView, @NonNull AppCompatImageView background, @NonNull AppCompatImageView ivMask, @NonNull FrameLayout audioButton, @NonNull AppCompatImageView ivNoAudio, @NonNull AppCompatImageView playingIndicator, @NonNull AppCompatTextView dateText, @NonNull AppCompatTextView periodText, @NonNull AppCompatTextView timeText, @NonNull AppCompatTextView messageText, @NonNull AppCompatTextView tlnoText, @NonNull AppCompatTextView firstMissText, @NonNull AppCompatTextView roseText) {
    this.rootLayout = rootLayout;
    this.cardView = cardView;
    this.background = background;
    this.ivMask = ivMask;
    this.audioButton = audioButton;
    this.ivNoAudio = ivNoAudio;
    this.playingIndicator = playingIndicator;
    this.dateText = dateText;
    this.periodText = periodText;
    this.timeText = timeText;
    this.messageText = messageText;
    this.tlnoText = tlnoText;
    this.firstMissText = firstMissText;
    this.roseText = roseText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
  @NonNull
  public static ReceiveGiftMissYouRecycleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the top element's layout_ attributes are ignored and the row is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceiveGiftMissYouRecycleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so that bind sees the row's own FrameLayout; attaching happens
    // only afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.receive_gift_miss_you_recycle_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Shared lookup: returns the view cast to whatever the calling argument expects, or throws
   * NullPointerException naming the missing resource.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @NonNull
  public static ReceiveGiftMissYouRecycleItemBinding bind(@NonNull View rootView) {
    // The root must be a FrameLayout; children are checked left to right, cardView first and
    // roseText last.
    return new ReceiveGiftMissYouRecycleItemBinding((FrameLayout) rootView, find(rootView, R.id.cardView), find(rootView, R.id.background), find(rootView, R.id.ivMask), find(rootView, R.id.audioButton), find(rootView, R.id.ivNoAudio), find(rootView, R.id.playingIndicator), find(rootView, R.id.dateText), find(rootView, R.id.periodText), find(rootView, R.id.timeText), find(rootView, R.id.messageText), find(rootView, R.id.tlnoText), find(rootView, R.id.firstMissText), find(rootView, R.id.roseText));
  }
}
