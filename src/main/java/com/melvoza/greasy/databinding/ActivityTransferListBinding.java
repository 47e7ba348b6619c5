/*
 * Binds the activity_transfer_list layout, a LinearLayout root holding a back button, a TabLayout
 * and a ViewPager2, as public final fields. Both inflate overloads funnel into bind, which looks
 * up each child under the given root and fails fast with a NullPointerException naming the missing
 * resource. The fields are fixed once the constructor runs, so re-inflating the tree requires a
 * new binding.
 */
package com.melvoza.greasy.databinding;

import com.melvoza.greasy.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import androidx.appcompat.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityTransferListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final AppCompatImageView ivBtnBack;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  public ActivityTransferListBinding(@NonNull LinearLayout rootLayout, @NonNull AppCompatImageView ivBtnBack, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootLayout = rootLayout;
    this.ivBtnBack = ivBtnBack;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
  @NonNull
  public static ActivityTransferListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransferListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_transfer_list, parent, false);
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
  public static ActivityTransferListBinding bind(@NonNull View rootView) {
    // The root cast is the first argument evaluated, so a root of any class other than
    // LinearLayout fails with a ClassCastException before any child is looked up.
    return new ActivityTransferListBinding((LinearLayout) rootView, find(rootView, R.id.ivBtnBack), find(rootView, R.id.tabLayout), find(rootView, R.id.viewPager));
  }
}
