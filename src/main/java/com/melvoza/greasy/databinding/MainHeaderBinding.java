package com.melvoza.greasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import com.melvoza.greasy.R;
import com.melvoza.greasy.ui.main.view.MissYouLimitedProgressView;
import com.melvoza.greasy.ui.main.view.RoseEffectView;

public final class MainHeaderBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, which returns it as a FrameLayout so callers can add or
   * remove children without a cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView headerBackground;

  @NonNull
  public final TextView missYouButton;

  /**
   * Custom view types: the value find returns is cast to MissYouLimitedProgressView and
   * RoseEffectView, so the layout must declare these classes or subclasses at these ids, or bind
   * throws ClassCastException.
   */
  @NonNull
  public final MissYouLimitedProgressView missYouLimitedProgressView;

  @NonNull
  public final RoseEffectView roseEffect;

  @NonNull
  public final FrameLayout listenAudioLayout;

  @NonNull
  public final AppCompatImageView ivListenAudioGreen;

  /**
   * Typed as plain View, so the layout may use any view class for listenAudioRed and
   * locationRedPoint, and callers get only View methods without a cast.
   */
  @NonNull
  public final View listenAudioRed;

  @NonNull
  public final LinearLayout otherSideStateLayout;

  @NonNull
  public final AppCompatImageView otherSideStateIcon;

  @NonNull
  public final TextView todoText;

  @NonNull
  public final TextView todoBadge;

  @NonNull
  public final LinearLayout birthdayLayout;

  @NonNull
  public final LinearLayout missNumAreaLayout;

  @NonNull
  public final LinearLayout distanceLayout;

  @NonNull
  public final View locationRedPoint;

  @NonNull
  public final TextView birthFlagText;

  @NonNull
  public final TextView cpBirthText;

  @NonNull
  public final TextView tlReceiveText;

  @NonNull
  public final TextView tlMnumText;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final TextView tdMnumText;

  @NonNull
  public final TextView messageButton;

  @NonNull
  public final TextView tvMyMessage;

  @NonNull
  public final TextView tvChangeBackground;

  @NonNull
  public final TextView tvBtnPostEvent;

  @NonNull
  public final TextView tvBtnGallery;

  @NonNull
  public final TextView tvBtnTodo;

  @NonNull
  public final TextView tvBtnGift;

  @NonNull
  public final LinearLayout pendingPostLayout;

  @NonNull
  public final TextView tvBtnRetryPost;

  @NonNull
  public final TextView tvBtnCancelPost;

  /**
   * Private, so an instance always comes from bind and every field holds a view that find has
   * confirmed.
   */
  private MainHeaderBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView headerBackground, @NonNull TextView missYouButton, @NonNull MissYouLimitedProgressView missYouLimitedProgressView, @NonNull RoseEffectView roseEffect, @NonNull FrameLayout listenAudioLayout, @NonNull AppCompatImageView ivListenAudioGreen, @NonNull View listenAudioRed, @NonNull LinearLayout otherSideStateLayout, @NonNull AppCompatImageView otherSideStateIcon, @NonNull TextView todoText, @NonNull TextView todoBadge, @NonNull LinearLayout birthdayLayout, @NonNull LinearLayout missNumAreaLayout, @NonNull LinearLayout distanceLayout, @NonNull View locationRedPoint, @NonNull TextView birthFlagText, @NonNull TextView cpBirthText, @NonNull TextView tlReceiveText, @NonNull TextView tlMnumText, @NonNull TextView distanceText, @NonNull TextView tdMnumText, @NonNull TextView messageButton, @NonNull TextView tvMyMessage, @NonNull TextView tvChangeBackground, @NonNull TextView tvBtnPostEvent, @NonNull TextView tvBtnGallery, @NonNull TextView tvBtnTodo, @NonNull TextView tvBtnGift, @NonNull LinearLayout pendingPostLayout, @NonNull TextView tvBtnRetryPost, @NonNull TextView tvBtnCancelPost) {
    this.rootView = rootView;
    this.headerBackground = headerBackground;
    this.missYouButton = missYouButton;
    this.missYouLimitedProgressView = missYouLimitedProgressView;
    this.roseEffect = roseEffect;
    this.listenAudioLayout = listenAudioLayout;
    this.ivListenAudioGreen = ivListenAudioGreen;
    this.listenAudioRed = listenAudioRed;
    this.otherSideStateLayout = otherSideStateLayout;
    this.otherSideStateIcon = otherSideStateIcon;
    this.todoText = todoText;
    this.todoBadge = todoBadge;
    this.birthdayLayout = birthdayLayout;
    this.missNumAreaLayout = missNumAreaLayout;
    this.distanceLayout = distanceLayout;
    this.locationRedPoint = locationRedPoint;
    this.birthFlagText = birthFlagText;
    this.cpBirthText = cpBirthText;
    this.tlReceiveText = tlReceiveText;
    this.tlMnumText = tlMnumText;
    this.distanceText = distanceText;
    this.tdMnumText = tdMnumText;
    this.messageButton = messageButton;
    this.tvMyMessage = tvMyMessage;
    this.tvChangeBackground = tvChangeBackground;
    this.tvBtnPostEvent = tvBtnPostEvent;
    this.tvBtnGallery = tvBtnGallery;
    this.tvBtnTodo = tvBtnTodo;
    this.tvBtnGift = tvBtnGift;
    this.pendingPostLayout = pendingPostLayout;
    this.tvBtnRetryPost = tvBtnRetryPost;
    this.tvBtnCancelPost = tvBtnCancelPost;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent layout params; the caller adds it to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false returns the header's own root rather than parent, so bind casts the
    // right view; parent then receives it only when attachToParent is true, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.main_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * T is fixed by the constructor parameter each call feeds, so a view of the wrong class fails
   * with ClassCastException inside bind, while a missing one fails here with the resource name in
   * getResourceName's package:type/entry form.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @NonNull
  public static MainHeaderBinding bind(@NonNull View rootView) {
    // Arguments are evaluated left to right, so headerBackground is checked before tvBtnCancelPost
    // and the first missing id in that order is the one reported. The root itself must be a
    // FrameLayout.
    return new MainHeaderBinding((FrameLayout) rootView, find(rootView, R.id.headerBackground), find(rootView, R.id.missYouButton), find(rootView, R.id.missYouLimitedProgressView), find(rootView, R.id.roseEffect), find(rootView, R.id.listenAudioLayout), find(rootView, R.id.ivListenAudioGreen), find(rootView, R.id.listenAudioRed), find(rootView, R.id.otherSideStateLayout), find(rootView, R.id.otherSideStateIcon), find(rootView, R.id.todoText), find(rootView, R.id.todoBadge), find(rootView, R.id.birthdayLayout), find(rootView, R.id.missNumAreaLayout), find(rootView, R.id.distanceLayout), find(rootView, R.id.locationRedPoint), find(rootView, R.id.birthFlagText), find(rootView, R.id.cpBirthText), find(rootView, R.id.tlReceiveText), find(rootView, R.id.tlMnumText), find(rootView, R.id.distanceText), find(rootView, R.id.tdMnumText), find(rootView, R.id.messageButton), find(rootView, R.id.tvMyMessage), find(rootView, R.id.tvChangeBackground), find(rootView, R.id.tvBtnPostEvent), find(rootView, R.id.tvBtnGallery), find(rootView, R.id.tvBtnTodo), find(rootView, R.id.tvBtnGift), find(rootView, R.id.pendingPostLayout), find(rootView, R.id.tvBtnRetryPost), find(rootView, R.id.tvBtnCancelPost));
  }
}
