/*
 * Binds activity_miss_you_record. inflate builds the tree from the layout resource and passes its
 * root to bind, which casts it to LinearLayoutCompat and resolves eight children through find in
 * constructor order. find throws NullPointerException with the resource name of the first ID it
 * cannot locate, so a binding is either complete or not created. The constructor stores the nine
 * references, and getRoot returns the root.
 */
package com.melvoza.greasy.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;

/**
 * Root is a LinearLayoutCompat. llEmptyMissYouRecord has the same type but is a different field.
 */
public final class ActivityMissYouRecordBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat linearLayout;
    /**
     * Declared as plain TextView, so any TextView subclass under this ID passes the cast in bind;
     * a CheckBox and an AppCompatTextView would both be accepted.
     */
    @NonNull
    public final TextView cbMissYouFilterLikeCheck;
    @NonNull
    public final CardView cvGoMissYou;
    @NonNull
    public final AppCompatImageView ivBtnBack;
    @NonNull
    public final LinearLayoutCompat llEmptyMissYouRecord;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    /**
     * A Material Components TabLayout; the binding only keeps the reference.
     */
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final AppCompatTextView titleTextView;

    /**
     * linearLayout and llEmptyMissYouRecord share a type, so their order alone decides which one
     * getRoot returns.
     */
    public ActivityMissYouRecordBinding(@NonNull LinearLayoutCompat linearLayout, 
                                         @NonNull TextView cbMissYouFilterLikeCheck, 
                                         @NonNull CardView cvGoMissYou, 
                                         @NonNull AppCompatImageView ivBtnBack, 
                                         @NonNull LinearLayoutCompat llEmptyMissYouRecord, 
                                         @NonNull RecyclerView recyclerView, 
                                         @NonNull SwipeRefreshLayout swipeRefreshLayout, 
                                         @NonNull TabLayout tabLayout, 
                                         @NonNull AppCompatTextView titleTextView) {
        this.linearLayout = linearLayout;
        this.cbMissYouFilterLikeCheck = cbMissYouFilterLikeCheck;
        this.cvGoMissYou = cvGoMissYou;
        this.ivBtnBack = ivBtnBack;
        this.llEmptyMissYouRecord = llEmptyMissYouRecord;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.tabLayout = tabLayout;
        this.titleTextView = titleTextView;
    }

    /**
     * Always returns linearLayout, never llEmptyMissYouRecord.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return linearLayout;
    }

  @NonNull
  public static ActivityMissYouRecordBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since parent.addView is then called.
   */
  @NonNull
  public static ActivityMissYouRecordBinding inflate(@NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.melvoza.greasy.R.layout.activity_miss_you_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * T is inferred from the constructor parameter at each call in bind, so the cast to TextView,
   * CardView or another type happens at that call site and fails there with ClassCastException.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @NonNull
  public static ActivityMissYouRecordBinding bind(@NonNull View rootView) {
    // The root cast runs first, then find in the order cbMissYouFilterLikeCheck to titleTextView,
    // and the first failure stops the rest.
    return new ActivityMissYouRecordBinding((LinearLayoutCompat) rootView, find(rootView, com.melvoza.greasy.R.id.cbMissYouFilterLikeCheck), find(rootView, com.melvoza.greasy.R.id.cvGoMissYou), find(rootView, com.melvoza.greasy.R.id.ivBtnBack), find(rootView, com.melvoza.greasy.R.id.llEmptyMissYouRecord), find(rootView, com.melvoza.greasy.R.id.recyclerView), find(rootView, com.melvoza.greasy.R.id.swipeRefreshLayout), find(rootView, com.melvoza.greasy.R.id.tabLayout), find(rootView, com.melvoza.greasy.R.id.titleTextView));
  }
}
