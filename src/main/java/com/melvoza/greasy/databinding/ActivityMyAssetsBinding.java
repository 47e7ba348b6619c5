/*
 * Binds activity_my_assets. inflate builds the tree, and bind casts its ConstraintLayout root and
 * resolves five children through find, which throws if an ID is missing. The constructor stores
 * the six references, and getRoot returns rootLayout.
 */
package com.melvoza.greasy.databinding;

import com.melvoza.greasy.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityMyAssetsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final AppCompatImageView ivBtnBack;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Unlike sibling bindings whose root is named linearLayout, this one is a child found by the
     * ID linearLayout; getRoot does not return it.
     */
    @NonNull
    public final LinearLayoutCompat linearLayout;
    /**
     * Found by the ID textView under the root; R.id values are shared across layouts, but the
     * search covers only this binding's tree.
     */
    @NonNull
    public final AppCompatTextView textView;

    public ActivityMyAssetsBinding(@NonNull ConstraintLayout rootLayout, 
                                    @NonNull AppCompatImageView ivBtnBack, 
                                    @NonNull RecyclerView recyclerView, 
                                    @NonNull SwipeRefreshLayout swipeRefreshLayout, 
                                    @NonNull LinearLayoutCompat linearLayout, 
                                    @NonNull AppCompatTextView textView) {
        this.rootLayout = rootLayout;
        this.ivBtnBack = ivBtnBack;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.linearLayout = linearLayout;
        this.textView = textView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

  @NonNull
  public static ActivityMyAssetsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyAssetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends LayoutParams here; attaching happens in the branch below.
    View root = inflater.inflate(R.layout.activity_my_assets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a non-null view or throws NullPointerException with the resource name, so bind never
   * passes null for these IDs.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @NonNull
  public static ActivityMyAssetsBinding bind(@NonNull View rootView) {
    // Lookups run in constructor order: ivBtnBack, recyclerView, swipeRefreshLayout, linearLayout,
    // textView.
    return new ActivityMyAssetsBinding((ConstraintLayout) rootView, find(rootView, R.id.ivBtnBack), find(rootView, R.id.recyclerView), find(rootView, R.id.swipeRefreshLayout), find(rootView, R.id.linearLayout), find(rootView, R.id.textView));
  }
}
