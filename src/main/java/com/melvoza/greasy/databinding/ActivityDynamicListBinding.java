/*
 * Binds the dynamic list layout. inflate builds R.layout.activity_dynamic_list, bind finds two
 * image views, a RecyclerView, a SwipeRefreshLayout and a title by id under the LinearLayoutCompat
 * root, and the constructor stores them.
 */
package com.melvoza.greasy.databinding;

import android.view.View;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import com.melvoza.greasy.R;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityDynamicListBinding implements ViewBinding {

    /**
     * toolbarLayout is the cast rootView itself and the view getRoot returns.
     */
    @NonNull
    public final LinearLayoutCompat toolbarLayout;

    @NonNull
    public final AppCompatImageView ivBtnAdd;

    @NonNull
    public final AppCompatImageView ivBtnBack;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * ivBtnAdd and ivBtnBack share a type, so their order must match.
     */
    public ActivityDynamicListBinding(@NonNull LinearLayoutCompat toolbarLayout, @NonNull AppCompatImageView ivBtnAdd, @NonNull AppCompatImageView ivBtnBack, @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull AppCompatTextView tvTitle) {
        this.toolbarLayout = toolbarLayout;
        this.ivBtnAdd = ivBtnAdd;
        this.ivBtnBack = ivBtnBack;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.tvTitle = tvTitle;
    }

    /**
     * Returns toolbarLayout; there is no separately named root field.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return toolbarLayout;
    }

  /**
   * Passes a null parent and false to the form below.
   */
  @NonNull
  public static ActivityDynamicListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated detached and added to parent only if attachToParent is true, in which
   * case parent must be non-null.
   */
  @NonNull
  public static ActivityDynamicListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_dynamic_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups go to the constructor unchecked, in the same order as its parameters. A root that is
   * not a LinearLayoutCompat fails the cast.
   */
  @NonNull
  public static ActivityDynamicListBinding bind(@NonNull View rootView) {
    return new ActivityDynamicListBinding((LinearLayoutCompat) rootView,
        rootView.findViewById(R.id.ivBtnAdd),
        rootView.findViewById(R.id.ivBtnBack),
        rootView.findViewById(R.id.recyclerView),
        rootView.findViewById(R.id.swipeRefreshLayout),
        rootView.findViewById(R.id.tvTitle));
  }
}
