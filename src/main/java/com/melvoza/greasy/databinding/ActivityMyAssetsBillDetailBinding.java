/*
 * Binds activity_my_assets_bill_detail. inflate builds the tree, bind casts its root to
 * LinearLayoutCompat and resolves five children through find, and the constructor stores them.
 * find stops with NullPointerException and the ID's resource name when a child is absent, so a
 * returned binding has non-null fields for those views.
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
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ActivityMyAssetsBillDetailBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat linearLayout;
    @NonNull
    public final AppCompatImageView ivBtnBack;
    /**
     * ImageFilterView comes from the ConstraintLayout utils package and is a separate field from
     * ivBtnBack.
     */
    @NonNull
    public final ImageFilterView ivIcon;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * firstTextView and secondTextView share AppCompatTextView, so swapping them in bind compiles
     * and binds each to the other's view.
     */
    @NonNull
    public final AppCompatTextView firstTextView;
    @NonNull
    public final AppCompatTextView secondTextView;

    public ActivityMyAssetsBillDetailBinding(@NonNull LinearLayoutCompat linearLayout, 
                                              @NonNull AppCompatImageView ivBtnBack, 
                                              @NonNull ImageFilterView ivIcon, 
                                              @NonNull RecyclerView recyclerView, 
                                              @NonNull AppCompatTextView firstTextView, 
                                              @NonNull AppCompatTextView secondTextView) {
        this.linearLayout = linearLayout;
        this.ivBtnBack = ivBtnBack;
        this.ivIcon = ivIcon;
        this.recyclerView = recyclerView;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return linearLayout;
    }

  @NonNull
  public static ActivityMyAssetsBillDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyAssetsBillDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies LayoutParams for the root; attaching is left to the addView below.
    View root = inflater.inflate(R.layout.activity_my_assets_bill_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * For example, find(rootView, R.id.ivIcon) returns the view under that ID for use as an
   * ImageFilterView, and throws NullPointerException naming ivIcon's resource when nothing has
   * that ID.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @NonNull
  public static ActivityMyAssetsBillDetailBinding bind(@NonNull View rootView) {
    // The root is cast to LinearLayoutCompat first, so a different root class fails before any
    // lookup.
    return new ActivityMyAssetsBillDetailBinding((LinearLayoutCompat) rootView, find(rootView, R.id.ivBtnBack), find(rootView, R.id.ivIcon), find(rootView, R.id.recyclerView), find(rootView, R.id.firstTextView), find(rootView, R.id.secondTextView));
  }
}
