/*
 * Wraps the activity_gallery_guide layout, a ConstraintLayout root holding one ViewPager2. inflate
 * builds the tree and bind fetches guidePager through find. A layout without that id fails at bind
 * time, with the id's name in the exception.
 */
package com.melvoza.greasy.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.melvoza.greasy.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

public final class ActivityGalleryGuideBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ViewPager2 guidePager;

  public ActivityGalleryGuideBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ViewPager2 guidePager) {
    this.rootLayout = rootLayout;
    this.guidePager = guidePager;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityGalleryGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGalleryGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false and adding by hand keeps the return value the layout root. A true
    // attachToParent with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_gallery_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private static <T extends View> T find(View rootView, int id) {
    // findViewById searches rootView and all its descendants, so guidePager may sit at any depth
    // under the root.
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @NonNull
  public static ActivityGalleryGuideBinding bind(@NonNull View rootView) {
    return new ActivityGalleryGuideBinding((ConstraintLayout) rootView, find(rootView, R.id.guidePager));
  }
}
