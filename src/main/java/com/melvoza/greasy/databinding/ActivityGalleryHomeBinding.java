/*
 * Gathers the views of the activity_gallery_home layout into final fields, one per child id, plus
 * a nested GalleryBottomBarLayoutBinding for the bottomBar subtree. inflate builds the tree from
 * the layout, then bind resolves each id through find in constructor order. The first missing id
 * stops the build and is the one named in the exception. The root view must be a ConstraintLayout,
 * since bind casts it.
 */
package com.melvoza.greasy.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.melvoza.greasy.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

public final class ActivityGalleryHomeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * contentLayout is a ConstraintLayout like the root, but it is a separate child found by id;
   * getRoot returns rootLayout, not this.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FrameLayout bottomContainer;

  @NonNull
  public final CardView cardView;

  /**
   * Holds a second binding rather than a view, built in bind from the view found under
   * R.id.bottomBar.
   */
  @NonNull
  public final GalleryBottomBarLayoutBinding bottomBar;

  @NonNull
  public final AppCompatImageView llBackArea;

  @NonNull
  public final AppCompatImageView ivBtnShare;

  @NonNull
  public final AppCompatImageView ivBtnAdd;

  @NonNull
  public final LinearLayout llEmptyGallery;

  @NonNull
  public final LinearLayoutCompat selectModeLayout;

  /**
   * mediaList and albumList are both RecyclerView, so bind must keep their find calls in
   * constructor order or the two lists are silently exchanged.
   */
  @NonNull
  public final RecyclerView mediaList;

  @NonNull
  public final RecyclerView albumList;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView countText;

  @NonNull
  public final AppCompatImageView ivBtnDelete;

  @NonNull
  public final AppCompatTextView tvBtnCancel;

  public ActivityGalleryHomeBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AppBarLayout appBarLayout, @NonNull ConstraintLayout contentLayout,
      @NonNull FrameLayout bottomContainer, @NonNull CardView cardView,
      @NonNull GalleryBottomBarLayoutBinding bottomBar, @NonNull AppCompatImageView llBackArea,
      @NonNull AppCompatImageView ivBtnShare, @NonNull AppCompatImageView ivBtnAdd,
      @NonNull LinearLayout llEmptyGallery, @NonNull LinearLayoutCompat selectModeLayout,
      @NonNull RecyclerView mediaList, @NonNull RecyclerView albumList,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView countText, @NonNull AppCompatImageView ivBtnDelete,
      @NonNull AppCompatTextView tvBtnCancel) {
    this.rootLayout = rootLayout;
    this.appBarLayout = appBarLayout;
    this.contentLayout = contentLayout;
    this.bottomContainer = bottomContainer;
    this.cardView = cardView;
    this.bottomBar = bottomBar;
    this.llBackArea = llBackArea;
    this.ivBtnShare = ivBtnShare;
    this.ivBtnAdd = ivBtnAdd;
    this.llEmptyGallery = llEmptyGallery;
    this.selectModeLayout = selectModeLayout;
    this.mediaList = mediaList;
    this.albumList = albumList;
    this.refreshLayout = refreshLayout;
    this.titleText = titleText;
    this.countText = countText;
    this.ivBtnDelete = ivBtnDelete;
    this.tvBtnCancel = tvBtnCancel;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityGalleryHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets its layout parameters only when the caller adds
    // it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGalleryHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches, so the layout root is returned; attaching is done afterwards by
    // addView, which throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.activity_gallery_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private static <T extends View> T find(View rootView, int id) {
    // The cast to T happens at the call site in bind, so find itself only checks for null. A wrong
    // view class surfaces as ClassCastException in bind.
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @NonNull
  public static ActivityGalleryHomeBinding bind(@NonNull View rootView) {
    // Arguments are evaluated left to right, so the nested GalleryBottomBarLayoutBinding.bind runs
    // after cardView is found and before llBackArea. A failure inside it stops the outer bind and
    // no binding is created.
    return new ActivityGalleryHomeBinding((ConstraintLayout) rootView, find(rootView, R.id.appBarLayout), find(rootView, R.id.contentLayout), find(rootView, R.id.bottomContainer), find(rootView, R.id.cardView), GalleryBottomBarLayoutBinding.bind(find(rootView, R.id.bottomBar)), find(rootView, R.id.llBackArea), find(rootView, R.id.ivBtnShare), find(rootView, R.id.ivBtnAdd), find(rootView, R.id.llEmptyGallery), find(rootView, R.id.selectModeLayout), find(rootView, R.id.mediaList), find(rootView, R.id.albumList), find(rootView, R.id.refreshLayout), find(rootView, R.id.titleText), find(rootView, R.id.countText), find(rootView, R.id.ivBtnDelete), find(rootView, R.id.tvBtnCancel));
  }
}
