/*
 * Wraps the inflated activity_todo_setting tree, exposing a back button and a switch while keeping
 * the root private behind getRoot. The constructor is private, so instances come only from bind,
 * directly or through the inflate overloads. bind requires a LinearLayoutCompat root with both
 * child ids present.
 */
package com.melvoza.greasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.melvoza.greasy.R;

/** view binding of activity_todo_setting, written from the code that reads it. */
public final class ActivityTodoSettingBinding implements ViewBinding {
  @NonNull
  private final androidx.appcompat.widget.LinearLayoutCompat rootLayout;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivBtnBack;

  @NonNull
  public final androidx.appcompat.widget.SwitchCompat switchView;

  private ActivityTodoSettingBinding(@NonNull androidx.appcompat.widget.LinearLayoutCompat rootLayout, @NonNull androidx.appcompat.widget.AppCompatImageView ivBtnBack, @NonNull androidx.appcompat.widget.SwitchCompat switchView) {
    this.rootLayout = rootLayout;
    this.ivBtnBack = ivBtnBack;
    this.switchView = switchView;
  }

  @Override
  @NonNull
  public androidx.appcompat.widget.LinearLayoutCompat getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityTodoSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTodoSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView makes the returned view the layout root
    // itself; inflating with true would return the parent instead, and bind would then get the
    // wrong view.
    View root = inflater.inflate(R.layout.activity_todo_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    // Arguments in bind are evaluated left to right, so when both ids are missing the exception
    // names ivBtnBack, not switchView.
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @NonNull
  public static ActivityTodoSettingBinding bind(@NonNull View rootView) {
    return new ActivityTodoSettingBinding((androidx.appcompat.widget.LinearLayoutCompat) rootView, find(rootView, R.id.ivBtnBack), find(rootView, R.id.switchView));
  }
}
