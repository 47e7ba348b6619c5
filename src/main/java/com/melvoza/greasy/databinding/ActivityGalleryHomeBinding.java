package com.melvoza.greasy.databinding;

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

/**
 * Besides plain views, this binding holds bottomBar, which is a nested binding object rather than
 * a View.
 */
public final class ActivityGalleryHomeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FrameLayout bottomContainer;

  @NonNull
  public final CardView cardView;

  /**
   * This field is a binding, not a view. Reach its views through its own fields, and use its
   * getRoot where a View is required.
   */
  @NonNull
  public final GalleryBottomBarLayoutBinding bottomBar;

  @NonNull
  public final AppCompatImageView backImage;

  @NonNull
  public final AppCompatImageView shareImage;

  @NonNull
  public final AppCompatImageView moreImage;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final LinearLayoutCompat toolbarLayout;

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

  /**
   * There are sixteen positional arguments, and many share a type: two ConstraintLayouts, three
   * AppCompatImageViews, two RecyclerViews and two AppCompatTextViews. rootLayout and
   * contentLayout in particular can be swapped without a compile error.
   */
  public ActivityGalleryHomeBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AppBarLayout appBar, @NonNull ConstraintLayout contentLayout,
      @NonNull FrameLayout bottomContainer, @NonNull CardView cardView,
      @NonNull GalleryBottomBarLayoutBinding bottomBar, @NonNull AppCompatImageView backImage,
      @NonNull AppCompatImageView shareImage, @NonNull AppCompatImageView moreImage,
      @NonNull LinearLayout emptyLayout, @NonNull LinearLayoutCompat toolbarLayout,
      @NonNull RecyclerView mediaList, @NonNull RecyclerView albumList,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView countText) {
    this.rootLayout = rootLayout;
    this.appBar = appBar;
    this.contentLayout = contentLayout;
    this.bottomContainer = bottomContainer;
    this.cardView = cardView;
    this.bottomBar = bottomBar;
    this.backImage = backImage;
    this.shareImage = shareImage;
    this.moreImage = moreImage;
    this.emptyLayout = emptyLayout;
    this.toolbarLayout = toolbarLayout;
    this.mediaList = mediaList;
    this.albumList = albumList;
    this.refreshLayout = refreshLayout;
    this.titleText = titleText;
    this.countText = countText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
}
