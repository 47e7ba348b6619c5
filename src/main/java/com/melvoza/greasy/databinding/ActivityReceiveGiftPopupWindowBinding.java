/*
 * Binds the activity_receive_gift_popup_window layout: a ConstraintLayout root, a close image
 * button and a RecyclerView. inflate hands the new tree to bind, which resolves both children
 * through find. A missing id therefore fails at binding time instead of leaving a null field. The
 * constructor then stores the references, and getRoot returns the root.
 */
package com.melvoza.greasy.databinding;

import com.melvoza.greasy.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ActivityReceiveGiftPopupWindowBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final AppCompatImageView ivBtnClose;
    @NonNull
    public final RecyclerView giftRecyclerView;

    public ActivityReceiveGiftPopupWindowBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull AppCompatImageView ivBtnClose,
            @NonNull RecyclerView giftRecyclerView
    ) {
        this.rootLayout = rootLayout;
        this.ivBtnClose = ivBtnClose;
        this.giftRecyclerView = giftRecyclerView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
  @NonNull
  public static ActivityReceiveGiftPopupWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, root layout params from XML are ignored and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReceiveGiftPopupWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated root is returned and passed on to bind.
    View root = inflater.inflate(R.layout.activity_receive_gift_popup_window, parent, false);
    // addView on a null parent throws, so attachToParent true needs a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * T is inferred at each call site. For find(rootView, R.id.giftRecyclerView) it becomes
   * RecyclerView, because the constructor parameter needs one. Because of erasure, the cast
   * happens at that call site, so a view of another type with that id throws ClassCastException
   * there.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      // getResourceName turns the numeric id into its package:type/name form, so the message names
      // the id rather than a raw integer.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @NonNull
  public static ActivityReceiveGiftPopupWindowBinding bind(@NonNull View rootView) {
    // find covers only the two children. The root cast still throws ClassCastException if rootView
    // is not a ConstraintLayout.
    return new ActivityReceiveGiftPopupWindowBinding((ConstraintLayout) rootView, find(rootView, R.id.ivBtnClose), find(rootView, R.id.giftRecyclerView));
  }
}
