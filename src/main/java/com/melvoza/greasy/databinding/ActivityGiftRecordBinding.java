/*
 * Ties the activity_gift_record layout to final fields, with a ConstraintLayout root. inflate
 * produces the view tree, and bind checks six child ids through find, stopping at the first
 * missing one. It then hands the views to the constructor in parameter order.
 */
package com.melvoza.greasy.databinding;

import com.melvoza.greasy.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;

/**
 * line is typed as a plain View, so only View methods are available on it.
 */
public final class ActivityGiftRecordBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView ivBtnBack;

  @NonNull
  public final View line;

  /**
   * allList and usedList are both RecyclerView, paired with their ids only by their position in
   * bind.
   */
  @NonNull
  public final RecyclerView allList;

  @NonNull
  public final RecyclerView usedList;

  /**
   * refreshLayout is the AndroidX SwipeRefreshLayout and tabLayout the Material TabLayout; bind
   * does no wiring between them.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TabLayout tabLayout;

  public ActivityGiftRecordBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatImageView ivBtnBack, @NonNull View line,
      @NonNull RecyclerView allList, @NonNull RecyclerView usedList,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull TabLayout tabLayout) {
    this.rootLayout = rootLayout;
    this.ivBtnBack = ivBtnBack;
    this.line = line;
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
  @NonNull
  public static ActivityGiftRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller places the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGiftRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the returned view the layout root; a true attachToParent with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_gift_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private static <T extends View> T find(View rootView, int id) {
    // A null from findViewById means the id is absent under rootView; that is reported with the
    // id's resource name.
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @NonNull
  public static ActivityGiftRecordBinding bind(@NonNull View rootView) {
    return new ActivityGiftRecordBinding((ConstraintLayout) rootView, find(rootView, R.id.ivBtnBack), find(rootView, R.id.line), find(rootView, R.id.allList), find(rootView, R.id.usedList), find(rootView, R.id.refreshLayout), find(rootView, R.id.tabLayout));
  }
}
