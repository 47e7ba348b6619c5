/*
 * Binds the activity_where_location layout, whose twenty children include a map container, two
 * RecyclerViews, a SwipeRefreshLayout, location status cards, avatars and two progress bars. One
 * child, bottomLayout, is an included layout with its own
 * WhereLocationActivityBottomLayoutBinding, so this binding is a tree of two. bind resolves every
 * id with find, which throws on the first missing view, and builds the object in one call; the
 * inflate overloads differ only in attaching. All fields are final and fixed once built.
 */
package com.melvoza.greasy.databinding;

import com.melvoza.greasy.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityWhereLocationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * This nested binding is built by passing the view found under R.id.bottomLayout to
   * WhereLocationActivityBottomLayoutBinding.bind, so that layout's children are reached as
   * bottomLayout's fields rather than here.
   */
  @NonNull
  public final WhereLocationActivityBottomLayoutBinding bottomLayout;

  @NonNull
  public final RecyclerView memberList;

  @NonNull
  public final FrameLayout mapContainer;

  /**
   * This is the AndroidX SwipeRefreshLayout, unlike the SmartRefreshLayout in other bindings of
   * this package, so its refresh listener API differs.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * This is a second RecyclerView beside memberList; both have the same type, so mixing up their
   * constructor arguments compiles and swaps the lists.
   */
  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final AppCompatImageView ivCloseMessageListView;

  @NonNull
  public final AppCompatImageView ivBtnBack;

  @NonNull
  public final AppCompatImageView ivBtnSubway;

  @NonNull
  public final CardView cvLocationNav;

  @NonNull
  public final CardView cvLocationStatus;

  @NonNull
  public final CardView cvLocationRefresh;

  @NonNull
  public final AppCompatImageView ivAvatarOne;

  @NonNull
  public final AppCompatImageView ivAvatarTwo;

  @NonNull
  public final AppCompatImageView ivMyLocationState;

  @NonNull
  public final AppCompatImageView ivCpLocationState;

  @NonNull
  public final AppCompatTextView tvDistance;

  @NonNull
  public final AppCompatTextView tvCpUpdateTime;

  @NonNull
  public final AppCompatImageView ivLocationStatus;

  @NonNull
  public final ProgressBar progressLocationTime;

  @NonNull
  public final ProgressBar progressView;

  /**
   * Parameters follow field declaration order; many neighbouring ones share AppCompatImageView,
   * CardView or ProgressBar, so bind's argument order is the only guard against crossed views.
   */
  public ActivityWhereLocationBinding(@NonNull ConstraintLayout rootLayout, @NonNull WhereLocationActivityBottomLayoutBinding bottomLayout, @NonNull RecyclerView memberList, @NonNull FrameLayout mapContainer, @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView listView, @NonNull AppCompatImageView ivCloseMessageListView, @NonNull AppCompatImageView ivBtnBack, @NonNull AppCompatImageView ivBtnSubway, @NonNull CardView cvLocationNav, @NonNull CardView cvLocationStatus, @NonNull CardView cvLocationRefresh, @NonNull AppCompatImageView ivAvatarOne, @NonNull AppCompatImageView ivAvatarTwo, @NonNull AppCompatImageView ivMyLocationState, @NonNull AppCompatImageView ivCpLocationState, @NonNull AppCompatTextView tvDistance, @NonNull AppCompatTextView tvCpUpdateTime, @NonNull AppCompatImageView ivLocationStatus, @NonNull ProgressBar progressLocationTime, @NonNull ProgressBar progressView) {
    this.rootLayout = rootLayout;
    this.bottomLayout = bottomLayout;
    this.memberList = memberList;
    this.mapContainer = mapContainer;
    this.refreshLayout = refreshLayout;
    this.listView = listView;
    this.ivCloseMessageListView = ivCloseMessageListView;
    this.ivBtnBack = ivBtnBack;
    this.ivBtnSubway = ivBtnSubway;
    this.cvLocationNav = cvLocationNav;
    this.cvLocationStatus = cvLocationStatus;
    this.cvLocationRefresh = cvLocationRefresh;
    this.ivAvatarOne = ivAvatarOne;
    this.ivAvatarTwo = ivAvatarTwo;
    this.ivMyLocationState = ivMyLocationState;
    this.ivCpLocationState = ivCpLocationState;
    this.tvDistance = tvDistance;
    this.tvCpUpdateTime = tvCpUpdateTime;
    this.ivLocationStatus = ivLocationStatus;
    this.progressLocationTime = progressLocationTime;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
  @NonNull
  public static ActivityWhereLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWhereLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_where_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * T is taken from the target parameter, so a view of a different class fails as a
   * ClassCastException at the call in bind; a missing id throws here with the resource name.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @NonNull
  public static ActivityWhereLocationBinding bind(@NonNull View rootView) {
    // Java evaluates these arguments left to right, so the root cast fails first, and among
    // missing ids bottomLayout is reported before the others; the nested bind also runs before any
    // remaining lookup.
    return new ActivityWhereLocationBinding((ConstraintLayout) rootView, WhereLocationActivityBottomLayoutBinding.bind(find(rootView, R.id.bottomLayout)), find(rootView, R.id.memberList), find(rootView, R.id.mapContainer), find(rootView, R.id.refreshLayout), find(rootView, R.id.listView), find(rootView, R.id.ivCloseMessageListView), find(rootView, R.id.ivBtnBack), find(rootView, R.id.ivBtnSubway), find(rootView, R.id.cvLocationNav), find(rootView, R.id.cvLocationStatus), find(rootView, R.id.cvLocationRefresh), find(rootView, R.id.ivAvatarOne), find(rootView, R.id.ivAvatarTwo), find(rootView, R.id.ivMyLocationState), find(rootView, R.id.ivCpLocationState), find(rootView, R.id.tvDistance), find(rootView, R.id.tvCpUpdateTime), find(rootView, R.id.ivLocationStatus), find(rootView, R.id.progressLocationTime), find(rootView, R.id.progressView));
  }
}
