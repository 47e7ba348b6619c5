/*
 * Binds a ConstraintLayout-rooted layout to a close image view and a RecyclerView. inflate
 * inflates the layout resource and passes the root to bind, which casts it and finds both children
 * by id.
 */
package com.melvoza.greasy.databinding;

import android.view.View;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import com.melvoza.greasy.R;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class DialogDynamicMoreBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivBtnClose;

    @NonNull
    public final RecyclerView menuList;

    public DialogDynamicMoreBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivBtnClose,
            @NonNull RecyclerView menuList) {
        this.rootView = rootView;
        this.ivBtnClose = ivBtnClose;
        this.menuList = menuList;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

  @NonNull
  public static DialogDynamicMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDynamicMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false returns the root itself, letting bind cast it; attaching, when
    // asked, is done just below and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_dynamic_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDynamicMoreBinding bind(@NonNull View rootView) {
    // findViewById checks the root, then walks its descendants depth first; an absent id gives
    // null, which goes into the constructor unchecked.
    return new DialogDynamicMoreBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.ivBtnClose),
        rootView.findViewById(R.id.menuList));
  }
}
