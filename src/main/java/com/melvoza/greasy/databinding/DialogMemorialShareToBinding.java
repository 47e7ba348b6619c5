/*
 * Binds R.layout.dialog_memorial_share_to: a RadiusCardView root, two RecyclerView and a cancel
 * text view. inflate loads the layout and passes the root to bind, which resolves each child
 * through find and stores it via the constructor. A missing child stops bind with a
 * NullPointerException naming the id.
 */
package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melvoza.greasy.ui.widget.RadiusCardView;

public final class DialogMemorialShareToBinding implements ViewBinding {
    @NonNull
    public final RadiusCardView rootView;

    @NonNull
    public final RecyclerView rvShareTo;

    @NonNull
    public final RecyclerView rvAction;

    @NonNull
    public final AppCompatTextView tvCancel;

    /**
     * rvShareTo and rvAction are both RecyclerView and adjacent, so swapping them compiles and
     * binds each field to the other list.
     */
    public DialogMemorialShareToBinding(@NonNull RadiusCardView rootView,
                                        @NonNull RecyclerView rvShareTo,
                                        @NonNull RecyclerView rvAction,
                                        @NonNull AppCompatTextView tvCancel) {
        this.rootView = rootView;
        this.rvShareTo = rvShareTo;
        this.rvAction = rvAction;
        this.tvCancel = tvCancel;
    }

    /**
     * Returns the RadiusCardView passed first to the constructor.
     */
    @Override
    @NonNull
    public final View getRoot() { return rootView; }

  @NonNull
  public static DialogMemorialShareToBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null. The root is attached by addView after
   * inflation so that bind receives the card itself, not the parent.
   */
  @NonNull
  public static DialogMemorialShareToBinding inflate(@NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.melvoza.greasy.R.layout.dialog_memorial_share_to, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws before the constructor runs, so no partly filled binding is ever created.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @NonNull
  public static DialogMemorialShareToBinding bind(@NonNull View rootView) {
    // The root must be a RadiusCardView, or the cast fails. Lookups run in argument order, so
    // rvShareTo is reported first if several ids are missing.
    return new DialogMemorialShareToBinding((RadiusCardView) rootView, find(rootView, com.melvoza.greasy.R.id.rvShareTo), find(rootView, com.melvoza.greasy.R.id.rvAction), find(rootView, com.melvoza.greasy.R.id.tvCancel));
  }
}
