/*
 * Binds activity_memorial_change_background, with the same six fields as
 * ActivityMainChangeHeaderBgBinding. inflate builds the tree and passes its root to bind, which
 * resolves each child through find. find throws as soon as an ID is absent, so a returned binding
 * has no null field among those five views. The constructor stores what bind supplies.
 */
package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ActivityMemorialChangeBackgroundBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final AppCompatImageView background;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final AppCompatTextView tvBtnCancel;
    @NonNull
    public final AppCompatTextView tvBtnOk;
    @NonNull
    public final AppCompatTextView tvBtnChangeBackground;

    /**
     * tvBtnCancel, tvBtnOk and tvBtnChangeBackground share a type. Passing them out of order
     * compiles and assigns the wrong views.
     */
    public ActivityMemorialChangeBackgroundBinding(@NonNull ConstraintLayout rootLayout, 
                                                    @NonNull AppCompatImageView background, 
                                                    @NonNull RecyclerView recyclerView, 
                                                    @NonNull AppCompatTextView tvBtnCancel, 
                                                    @NonNull AppCompatTextView tvBtnOk, 
                                                    @NonNull AppCompatTextView tvBtnChangeBackground) {
        this.rootLayout = rootLayout;
        this.background = background;
        this.recyclerView = recyclerView;
        this.tvBtnCancel = tvBtnCancel;
        this.tvBtnOk = tvBtnOk;
        this.tvBtnChangeBackground = tvBtnChangeBackground;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

  /**
   * Same as inflate(inflater, null, false), so the root is neither attached nor given
   * parent-derived LayoutParams.
   */
  @NonNull
  public static ActivityMemorialChangeBackgroundBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemorialChangeBackgroundBinding inflate(@NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent for LayoutParams, but the inflater does not attach it;
    // the branch below does that when asked.
    View root = inflater.inflate(com.melvoza.greasy.R.layout.activity_memorial_change_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Generic lookup used by bind: T is inferred from the constructor parameter at each call, so the
   * cast happens at the call site and a view of the wrong class throws ClassCastException there,
   * while a missing one throws below.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      // The message carries the full resource name; for example, a missing recyclerView reports
      // the package name followed by :id/recyclerView, so the failing ID shows without mapping
      // integers.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @NonNull
  public static ActivityMemorialChangeBackgroundBinding bind(@NonNull View rootView) {
    // Arguments are evaluated left to right, so the first missing ID in the order background,
    // recyclerView, tvBtnCancel, tvBtnOk, tvBtnChangeBackground is the one reported.
    return new ActivityMemorialChangeBackgroundBinding((ConstraintLayout) rootView, find(rootView, com.melvoza.greasy.R.id.background), find(rootView, com.melvoza.greasy.R.id.recyclerView), find(rootView, com.melvoza.greasy.R.id.tvBtnCancel), find(rootView, com.melvoza.greasy.R.id.tvBtnOk), find(rootView, com.melvoza.greasy.R.id.tvBtnChangeBackground));
  }
}
