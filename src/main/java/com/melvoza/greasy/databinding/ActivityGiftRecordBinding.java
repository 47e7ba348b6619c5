package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;

/**
 * dividerView is typed as a plain View, so only View methods are available on it.
 */
public final class ActivityGiftRecordBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView backImage;

  @NonNull
  public final View dividerView;

  @NonNull
  public final RecyclerView allList;

  @NonNull
  public final RecyclerView usedList;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TabLayout tabLayout;

  public ActivityGiftRecordBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatImageView backImage, @NonNull View dividerView,
      @NonNull RecyclerView allList, @NonNull RecyclerView usedList,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull TabLayout tabLayout) {
    this.rootLayout = rootLayout;
    this.backImage = backImage;
    this.dividerView = dividerView;
    this.allList = allList;
    this.usedList = usedList;
    this.refreshLayout = refreshLayout;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
}
