/*
 * Binds the activity_main layout. inflate builds the tree, and bind wraps its CoordinatorLayout
 * root plus four views found by ID. One of those views is turned into a nested ContentMainBinding,
 * so callers reach the included content through contentMainBinding and the outer views through the
 * other fields.
 */
package com.melvoza.greasy.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import com.netease.nim.uikit.common.ui.view.LongPressRecordView;
import com.melvoza.greasy.R;
import androidx.annotation.Nullable;

public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    /**
     * A binding object, not a View; getRoot never returns it, and its views are reached through
     * its own fields.
     */
    @NonNull
    public final ContentMainBinding contentMainBinding;
    @NonNull
    public final FrameLayout flMissYouAnim;
    @NonNull
    public final AppCompatTextView textView;
    /** The voice level and hint shown while a voice message to the partner is recorded. */
    @NonNull
    public final LongPressRecordView recordViewLayout;

    public ActivityMainBinding(@NonNull CoordinatorLayout coordinatorLayout, 
                                @NonNull ContentMainBinding contentMainBinding, 
                                @NonNull FrameLayout flMissYouAnim, 
                                @NonNull AppCompatTextView textView,
                                @NonNull LongPressRecordView recordViewLayout) {
        this.coordinatorLayout = coordinatorLayout;
        this.contentMainBinding = contentMainBinding;
        this.flMissYouAnim = flMissYouAnim;
        this.textView = textView;
        this.recordViewLayout = recordViewLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return coordinatorLayout;
    }


  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, since addView is then called on it.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The root is cast to CoordinatorLayout, and the view with ID contentMain is handed to
    // ContentMainBinding.bind as an argument, so the nested binding exists before the outer
    // constructor runs.
    return new ActivityMainBinding((CoordinatorLayout) rootView, ContentMainBinding.bind(rootView.findViewById(R.id.contentMain)), rootView.findViewById(R.id.fl_miss_you_anim), rootView.findViewById(R.id.textView), rootView.findViewById(R.id.record_view_layout));
  }
}
