/*
 * Binds the where_location_activity_bottom_layout layout by its LinearLayout root alone. No child
 * views are resolved, so the binding carries only that root.
 */
package com.melvoza.greasy.databinding;

import com.melvoza.greasy.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class WhereLocationActivityBottomLayoutBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    /**
     * Stores the root as given; getRoot hands back this same reference.
     */
    public WhereLocationActivityBottomLayoutBinding(@NonNull LinearLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
  @NonNull
  public static WhereLocationActivityBottomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WhereLocationActivityBottomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind needs. addView below
    // attaches it when asked and then requires a non-null parent.
    View root = inflater.inflate(R.layout.where_location_activity_bottom_layout, parent, false);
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
  public static WhereLocationActivityBottomLayoutBinding bind(@NonNull View rootView) {
    // Only the cast is done, so a root of any class other than LinearLayout throws
    // ClassCastException.
    return new WhereLocationActivityBottomLayoutBinding((LinearLayout) rootView);
  }
}
