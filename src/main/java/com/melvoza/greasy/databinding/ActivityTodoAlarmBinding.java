/*
 * Binds the single list view of activity_todo_alarm under a FrameLayout root. inflate builds the
 * tree, and bind casts the root and finds cardRecyclerView, throwing if it is absent. Only bind
 * calls the private constructor.
 */
package com.melvoza.greasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.melvoza.greasy.R;

/** view binding of activity_todo_alarm, written from the code that reads it. */
public final class ActivityTodoAlarmBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView cardRecyclerView;

  /**
   * Private, so instances exist only after bind has found the list.
   */
  private ActivityTodoAlarmBinding(@NonNull android.widget.FrameLayout rootLayout, @NonNull androidx.recyclerview.widget.RecyclerView cardRecyclerView) {
    this.rootLayout = rootLayout;
    this.cardRecyclerView = cardRecyclerView;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityTodoAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTodoAlarmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes inflate return the layout root instead of parent; the parent, when given,
    // still sets its layout params.
    View root = inflater.inflate(R.layout.activity_todo_alarm, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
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
  public static ActivityTodoAlarmBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the root is not a FrameLayout.
    return new ActivityTodoAlarmBinding((android.widget.FrameLayout) rootView, find(rootView, R.id.cardRecyclerView));
  }
}
