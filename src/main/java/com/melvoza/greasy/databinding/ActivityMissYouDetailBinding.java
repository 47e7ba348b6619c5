/*
 * Binds activity_miss_you_detail, whose root is a ConstraintLayout holding a ViewPager2 found by
 * the ID viewPager. inflate builds the tree, and bind casts the root and resolves the pager
 * through find, which throws NullPointerException naming the ID if it is absent.
 */
package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

public final class ActivityMissYouDetailBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ViewPager2 viewPager;

    public ActivityMissYouDetailBinding(@NonNull ConstraintLayout rootLayout, 
                                         @NonNull ViewPager2 viewPager) {
        this.rootLayout = rootLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

  @NonNull
  public static ActivityMissYouDetailBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMissYouDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for LayoutParams but not attached by the inflater; the check below
    // adds it when asked.
    View root = inflater.inflate(com.melvoza.greasy.R.layout.activity_miss_you_detail, parent, false);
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
  public static ActivityMissYouDetailBinding bind(@NonNull View rootView) {
    // The root cast is the first argument, so a root that is not a ConstraintLayout throws
    // ClassCastException before find runs.
    return new ActivityMissYouDetailBinding((ConstraintLayout) rootView, find(rootView, com.melvoza.greasy.R.id.viewPager));
  }
}
