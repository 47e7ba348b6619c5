package com.melvoza.greasy.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class TodoChooseCustomDateRecycleItemBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final AppCompatTextView tvDate;

    /**
     * References are stored as given, and nothing checks that tvDate lies inside rootLayout.
     */
    public TodoChooseCustomDateRecycleItemBinding(@NonNull FrameLayout rootLayout, @NonNull AppCompatTextView tvDate) {
        this.rootLayout = rootLayout;
        this.tvDate = tvDate;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.rootLayout;
    }

  @NonNull
  public static TodoChooseCustomDateRecycleItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodoChooseCustomDateRecycleItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent without attaching, so the layout root comes back for bind, and
    // addView handles attachment if asked.
    View root = inflater.inflate(com.melvoza.greasy.R.layout.todo_choose_custom_date_recycle_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns the view with the given id under rootView, typed by inference, or throws
   * NullPointerException carrying the resource name when it is absent.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @NonNull
  public static TodoChooseCustomDateRecycleItemBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException unless the root is a FrameLayout; a tvDate of another
    // class fails the same way at the find call.
    return new TodoChooseCustomDateRecycleItemBinding((FrameLayout) rootView, find(rootView, com.melvoza.greasy.R.id.tvDate));
  }
}
