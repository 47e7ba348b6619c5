/*
 * Binds a layout whose root is the only bound view, so no child lookup by id takes place. bind
 * casts the given view to TextView and stores it twice.
 */
package com.melvoza.greasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melvoza.greasy.R;

/**
 * One row of the wheel: the root is the row's TextView.
 */
public final class LayoutWheelViewItemBinding implements ViewBinding {
  /**
   * Private; callers reach the root only through getRoot().
   */
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView wheelItemText;

  private LayoutWheelViewItemBinding(@NonNull TextView rootView, @NonNull TextView wheelItemText) {
    this.rootView = rootView;
    this.wheelItemText = wheelItemText;
  }

  @NonNull
  @Override
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWheelViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWheelViewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_wheel_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWheelViewItemBinding bind(@NonNull View rootView) {
    // Rejects null explicitly with a message naming the parameter, before the cast is attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    TextView wheelItemText = (TextView) rootView;
    // The same TextView fills both fields, so getRoot() and wheelItemText always refer to one
    // view; a root that is not a TextView fails at the cast above.
    return new LayoutWheelViewItemBinding(wheelItemText, wheelItemText);
  }
}
