/*
 * Binds the dynamic media preview layout. inflate builds R.layout.activity_dynamic_media_preview,
 * bind finds a back image and a ViewPager under the ConstraintLayout root, and the constructor
 * stores them.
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
import androidx.viewpager.widget.ViewPager;

public final class ActivityDynamicMediaPreviewBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatImageView ivBtnBack;

    @NonNull
    public final ViewPager viewPager;

    /**
     * The three parameters differ in type, so a misordered call does not compile.
     */
    public ActivityDynamicMediaPreviewBinding(@NonNull ConstraintLayout rootLayout, @NonNull AppCompatImageView ivBtnBack, @NonNull ViewPager viewPager) {
        this.rootLayout = rootLayout;
        this.ivBtnBack = ivBtnBack;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

  /**
   * Uses a null parent and no attach.
   */
  @NonNull
  public static ActivityDynamicMediaPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached, then attaches through parent.addView only when attachToParent is true,
   * which needs a non-null parent.
   */
  @NonNull
  public static ActivityDynamicMediaPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_dynamic_media_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout and the viewPager id must name a ViewPager, or a
   * ClassCastException is thrown.
   */
  @NonNull
  public static ActivityDynamicMediaPreviewBinding bind(@NonNull View rootView) {
    return new ActivityDynamicMediaPreviewBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.ivBtnBack),
        rootView.findViewById(R.id.viewPager));
  }
}
