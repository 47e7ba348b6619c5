/*
 * Binds the activity_quick_camera_preview layout: a ConstraintLayout root, a back image button and
 * a ViewPager2. inflate builds the tree and hands it to bind, which casts the root and looks up
 * the two children for the constructor to store. getRoot returns that root.
 */
package com.melvoza.greasy.databinding;

import android.view.View;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import com.melvoza.greasy.R;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

public final class ActivityQuickCameraPreviewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final AppCompatImageView ivBtnBack;
    @NonNull
    public final ViewPager2 photoViewPager;

    /**
     * Each parameter has its own type, so a misordered call fails to compile.
     */
    public ActivityQuickCameraPreviewBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull AppCompatImageView ivBtnBack,
            @NonNull ViewPager2 photoViewPager
    ) {
        this.rootLayout = rootLayout;
        this.ivBtnBack = ivBtnBack;
        this.photoViewPager = photoViewPager;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

  @NonNull
  public static ActivityQuickCameraPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's XML layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuickCameraPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false means inflate returns the new root; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_quick_camera_preview, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuickCameraPreviewBinding bind(@NonNull View rootView) {
    // rootView must be a ConstraintLayout, and an id missing from it leaves the matching field
    // null.
    return new ActivityQuickCameraPreviewBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.ivBtnBack),
        rootView.findViewById(R.id.photoViewPager));
  }
}
