/*
 * Binds the dialog_where_location_setting layout, a FrameLayout root with one RecyclerView child.
 * inflate builds the tree, and bind looks the list up through find, which throws a
 * NullPointerException naming the id if it is absent.
 */
package com.melvoza.greasy.databinding;

import com.melvoza.greasy.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class DialogWhereLocationSettingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  public DialogWhereLocationSettingBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
  @NonNull
  public static DialogWhereLocationSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWhereLocationSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_where_location_setting, parent, false);
    // With a null parent and attachToParent true, addView throws NullPointerException.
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
  public static DialogWhereLocationSettingBinding bind(@NonNull View rootView) {
    // The root must be a FrameLayout or the cast throws ClassCastException; the lookup searches
    // the whole subtree under it.
    return new DialogWhereLocationSettingBinding((FrameLayout) rootView, find(rootView, R.id.recyclerView));
  }
}
