/*
 * Binds the second-floor views: the content and bottom-bar containers, an event RecyclerView, an
 * avatar, three info texts, a delete text, five entry rows, and hide and refresh buttons. inflate
 * creates the layout, and bind resolves each child through find, which throws on a missing id,
 * before the private constructor stores them. Every child is found by id under the root, so the
 * nesting inside the layout can change without touching this class as long as ids and view types
 * stay the same.
 */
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.melvoza.greasy.R;

public final class SecondFloorMainBinding implements ViewBinding {
  /**
   * Private; getRoot hands it out typed as a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout secondFloorContent;

  @NonNull
  public final LinearLayout secondFloorBottomBar;

  /**
   * Typed as RecyclerView, so the id must name a RecyclerView or a subclass, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final RecyclerView eventRecyclerView;

  @NonNull
  public final AppCompatImageView avatar;

  @NonNull
  public final TextView misyInfoText;

  @NonNull
  public final TextView chatInfoText;

  @NonNull
  public final TextView giftInfoText;

  @NonNull
  public final TextView tvBtnDelete;

  @NonNull
  public final LinearLayout llAlbum;

  @NonNull
  public final LinearLayout llGift;

  @NonNull
  public final LinearLayout llMemorial;

  @NonNull
  public final LinearLayout llMessage;

  @NonNull
  public final LinearLayout llMissYou;

  @NonNull
  public final AppCompatImageView ivBtnHide;

  @NonNull
  public final AppCompatImageView ivBtnRefresh;

  /**
   * Private: bind is the only caller, so each field holds a view that find has verified.
   */
  private SecondFloorMainBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout secondFloorContent, @NonNull LinearLayout secondFloorBottomBar, @NonNull RecyclerView eventRecyclerView, @NonNull AppCompatImageView avatar, @NonNull TextView misyInfoText, @NonNull TextView chatInfoText, @NonNull TextView giftInfoText, @NonNull TextView tvBtnDelete, @NonNull LinearLayout llAlbum, @NonNull LinearLayout llGift, @NonNull LinearLayout llMemorial, @NonNull LinearLayout llMessage, @NonNull LinearLayout llMissYou, @NonNull AppCompatImageView ivBtnHide, @NonNull AppCompatImageView ivBtnRefresh) {
    this.rootView = rootView;
    this.secondFloorContent = secondFloorContent;
    this.secondFloorBottomBar = secondFloorBottomBar;
    this.eventRecyclerView = eventRecyclerView;
    this.avatar = avatar;
    this.misyInfoText = misyInfoText;
    this.chatInfoText = chatInfoText;
    this.giftInfoText = giftInfoText;
    this.tvBtnDelete = tvBtnDelete;
    this.llAlbum = llAlbum;
    this.llGift = llGift;
    this.llMemorial = llMemorial;
    this.llMessage = llMessage;
    this.llMissYou = llMissYou;
    this.ivBtnHide = ivBtnHide;
    this.ivBtnRefresh = ivBtnRefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondFloorMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: the root keeps no parent layout params until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondFloorMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false returns the layout's own root for bind; attaching afterwards happens
    // only when asked and then needs a non-null parent.
    View root = inflater.inflate(R.layout.second_floor_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * T comes from the receiving constructor parameter; a null lookup throws with getResourceName's
   * package:type/entry name, so the missing id can be identified.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @NonNull
  public static SecondFloorMainBinding bind(@NonNull View rootView) {
    // Ids are checked in argument order, secondFloorContent first, so when several are missing the
    // earliest one is reported.
    return new SecondFloorMainBinding((FrameLayout) rootView, find(rootView, R.id.secondFloorContent), find(rootView, R.id.secondFloorBottomBar), find(rootView, R.id.eventRecyclerView), find(rootView, R.id.avatar), find(rootView, R.id.misyInfoText), find(rootView, R.id.chatInfoText), find(rootView, R.id.giftInfoText), find(rootView, R.id.tvBtnDelete), find(rootView, R.id.llAlbum), find(rootView, R.id.llGift), find(rootView, R.id.llMemorial), find(rootView, R.id.llMessage), find(rootView, R.id.llMissYou), find(rootView, R.id.ivBtnHide), find(rootView, R.id.ivBtnRefresh));
  }
}
