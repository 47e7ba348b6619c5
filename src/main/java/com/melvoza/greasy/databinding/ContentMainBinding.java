/*
 * Binds the content_main layout: a SmartRefreshLayout with a RecyclerView, a top layout with
 * system notice text and two avatars, a content FrameLayout, a quick camera text view and an
 * included second-floor layout. The private constructor makes bind the sole factory, reached also
 * through the inflate overloads, and bind fails on the first missing id via find. The included
 * layout is wrapped in its own SecondFloorMainBinding, so its views hang off secondFloor.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.melvoza.greasy.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ContentMainBinding implements ViewBinding {
  /**
   * The root is kept private; getRoot exposes it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final TextView sysNotifyMsg;

  @NonNull
  public final AppCompatImageView avatarOne;

  @NonNull
  public final AppCompatImageView avatarTwo;

  /**
   * This is built from the view with id secondFloorInclude, not secondFloor; renaming the include
   * id in the layout means changing the lookup in bind, since the field name does not drive it.
   */
  @NonNull
  public final SecondFloorMainBinding secondFloor;

  @NonNull
  public final TextView tvBtnQuickCamera;

  private ContentMainBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout, @NonNull LinearLayout topLayout, @NonNull FrameLayout contentLayout, @NonNull TextView sysNotifyMsg, @NonNull AppCompatImageView avatarOne, @NonNull AppCompatImageView avatarTwo, @NonNull SecondFloorMainBinding secondFloor, @NonNull TextView tvBtnQuickCamera) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.topLayout = topLayout;
    this.contentLayout = contentLayout;
    this.sysNotifyMsg = sysNotifyMsg;
    this.avatarOne = avatarOne;
    this.avatarTwo = avatarTwo;
    this.secondFloor = secondFloor;
    this.tvBtnQuickCamera = tvBtnQuickCamera;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false gives the root layout params from the parent while leaving the
    // attach decision to the addView below.
    View root = inflater.inflate(R.layout.content_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @NonNull
  public static ContentMainBinding bind(@NonNull View rootView) {
    // The nested SecondFloorMainBinding.bind runs in argument order, after avatarTwo is found and
    // before tvBtnQuickCamera, so its own missing-view failures are reported ahead of a missing
    // tvBtnQuickCamera.
    return new ContentMainBinding((ConstraintLayout) rootView, find(rootView, R.id.recyclerView), find(rootView, R.id.refreshLayout), find(rootView, R.id.topLayout), find(rootView, R.id.contentLayout), find(rootView, R.id.sysNotifyMsg), find(rootView, R.id.avatarOne), find(rootView, R.id.avatarTwo), SecondFloorMainBinding.bind(find(rootView, R.id.secondFloorInclude)), find(rootView, R.id.tvBtnQuickCamera));
  }
}
