/*
 * Binds the dynamic history layout. inflate builds R.layout.activity_dynamic_history, bind
 * resolves fourteen children under the ConstraintLayout root through find, and the constructor
 * keeps them. The children are six FrameLayouts, two avatar views, a back image, a title row, a
 * RecyclerView, a SmartRefreshLayout and two text views. Any missing child stops binding with an
 * exception.
 */
package com.melvoza.greasy.databinding;

import com.melvoza.greasy.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityDynamicHistoryBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final FrameLayout flMemorial;

    @NonNull
    public final FrameLayout flGallery;

    @NonNull
    public final FrameLayout flMessage;

    @NonNull
    public final FrameLayout flMissYou;

    @NonNull
    public final FrameLayout flTodo;

    @NonNull
    public final FrameLayout bottomBar;

    /**
     * ivAvatarOne and ivAvatarTwo also share a type, ImageFilterView, so they too rely on argument
     * order.
     */
    @NonNull
    public final ImageFilterView ivAvatarOne;

    @NonNull
    public final ImageFilterView ivAvatarTwo;

    @NonNull
    public final AppCompatImageView ivBtnBack;

    @NonNull
    public final LinearLayout llDynamicHistoryTitle;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * titleText and actionText are both AppCompatTextView and depend on argument order in the same
     * way.
     */
    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView actionText;

    /**
     * Fifteen arguments with a long same-typed run from flMemorial to bottomBar; the order alone maps
     * each view to its field, so a shift by one compiles silently.
     */
    public ActivityDynamicHistoryBinding(@NonNull ConstraintLayout rootLayout, @NonNull FrameLayout flMemorial, @NonNull FrameLayout flGallery, @NonNull FrameLayout flMessage, @NonNull FrameLayout flMissYou, @NonNull FrameLayout flTodo, @NonNull FrameLayout bottomBar, @NonNull ImageFilterView ivAvatarOne, @NonNull ImageFilterView ivAvatarTwo, @NonNull AppCompatImageView ivBtnBack, @NonNull LinearLayout llDynamicHistoryTitle, @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout, @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView actionText) {
        this.rootLayout = rootLayout;
        this.flMemorial = flMemorial;
        this.flGallery = flGallery;
        this.flMessage = flMessage;
        this.flMissYou = flMissYou;
        this.flTodo = flTodo;
        this.bottomBar = bottomBar;
        this.ivAvatarOne = ivAvatarOne;
        this.ivAvatarTwo = ivAvatarTwo;
        this.ivBtnBack = ivBtnBack;
        this.llDynamicHistoryTitle = llDynamicHistoryTitle;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.titleText = titleText;
        this.actionText = actionText;
    }

    /**
     * Returns rootLayout, the rootView given to bind.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
  /**
   * Same as inflating with a null parent and attachToParent false.
   */
  @NonNull
  public static ActivityDynamicHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the root to parent when attachToParent is true. A null
   * parent in that case throws on addView.
   */
  @NonNull
  public static ActivityDynamicHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_dynamic_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns the view for id, typed as the caller needs. A null lookup throws NullPointerException
   * with the id's resource name from getResourceName, for example one ending in id/flTodo when
   * flTodo is absent.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  /**
   * find runs for each id in argument order. With flGallery and titleText both absent, the
   * exception names flGallery and nothing is built. The root must be a ConstraintLayout.
   */
  @NonNull
  public static ActivityDynamicHistoryBinding bind(@NonNull View rootView) {
    return new ActivityDynamicHistoryBinding((ConstraintLayout) rootView, find(rootView, R.id.flMemorial), find(rootView, R.id.flGallery), find(rootView, R.id.flMessage), find(rootView, R.id.flMissYou), find(rootView, R.id.flTodo), find(rootView, R.id.bottomBar), find(rootView, R.id.ivAvatarOne), find(rootView, R.id.ivAvatarTwo), find(rootView, R.id.ivBtnBack), find(rootView, R.id.llDynamicHistoryTitle), find(rootView, R.id.recyclerView), find(rootView, R.id.refreshLayout), find(rootView, R.id.titleText), find(rootView, R.id.actionText));
  }
}
