/*
 * Binds activity_my_assets_type. inflate builds the tree, bind casts its ConstraintLayout root and
 * resolves ten children through find, and the constructor stores the eleven references. The
 * children include a NestedScrollView, a SwipeRefreshLayout, a RecyclerView and a Material
 * TabLayout next to plain image and text views. find throws NullPointerException with the ID's
 * resource name when a child is missing, so no binding is returned with one of them absent.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;

public final class ActivityMyAssetsTypeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * ivBtnBack and ivBtnHelp share a type, so argument position alone keeps them apart.
     */
    @NonNull
    public final AppCompatImageView ivBtnBack;
    @NonNull
    public final AppCompatImageView ivBtnHelp;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final TabLayout tabLayout;
    /**
     * A child found by the ID linearLayout, not the root; getRoot returns rootLayout.
     */
    @NonNull
    public final LinearLayoutCompat linearLayout;
    @NonNull
    public final AppCompatTextView firstTextView;
    @NonNull
    public final AppCompatTextView secondTextView;
    /**
     * The same ID name is used in activity_my_assets_cash_out; find searches only this binding's
     * root and its descendants, so the two screens' views never mix.
     */
    @NonNull
    public final AppCompatTextView tvBtnAssetsCashOut;

    /**
     * Of the eleven parameters, only the two image views and the three text views share a type, so
     * any other misplaced argument is a compile error.
     */
    public ActivityMyAssetsTypeBinding(@NonNull ConstraintLayout rootLayout, 
                                        @NonNull AppCompatImageView ivBtnBack, 
                                        @NonNull AppCompatImageView ivBtnHelp, 
                                        @NonNull RecyclerView recyclerView, 
                                        @NonNull NestedScrollView scrollView, 
                                        @NonNull SwipeRefreshLayout swipeRefreshLayout, 
                                        @NonNull TabLayout tabLayout, 
                                        @NonNull LinearLayoutCompat linearLayout, 
                                        @NonNull AppCompatTextView firstTextView, 
                                        @NonNull AppCompatTextView secondTextView, 
                                        @NonNull AppCompatTextView tvBtnAssetsCashOut) {
        this.rootLayout = rootLayout;
        this.ivBtnBack = ivBtnBack;
        this.ivBtnHelp = ivBtnHelp;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.tabLayout = tabLayout;
        this.linearLayout = linearLayout;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.tvBtnAssetsCashOut = tvBtnAssetsCashOut;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

  @NonNull
  public static ActivityMyAssetsTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyAssetsTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends LayoutParams; the inflater does not attach the root.
    View root = inflater.inflate(R.layout.activity_my_assets_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a non-null view or throws; the cast to the caller's parameter type happens at the call
   * site in bind.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @NonNull
  public static ActivityMyAssetsTypeBinding bind(@NonNull View rootView) {
    // Ten find calls run in constructor order after the root cast; the first missing ID aborts
    // bind.
    return new ActivityMyAssetsTypeBinding((ConstraintLayout) rootView, find(rootView, R.id.ivBtnBack), find(rootView, R.id.ivBtnHelp), find(rootView, R.id.recyclerView), find(rootView, R.id.scrollView), find(rootView, R.id.swipeRefreshLayout), find(rootView, R.id.tabLayout), find(rootView, R.id.linearLayout), find(rootView, R.id.firstTextView), find(rootView, R.id.secondTextView), find(rootView, R.id.tvBtnAssetsCashOut));
  }
}
