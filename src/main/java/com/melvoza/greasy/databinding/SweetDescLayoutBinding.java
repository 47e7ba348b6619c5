/*
 * Binds the sweet_desc_layout tree, a LinearLayoutCompat root with one image child, through
 * inflate and bind.
 */
package com.melvoza.greasy.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import com.melvoza.greasy.R;
import androidx.annotation.Nullable;

public final class SweetDescLayoutBinding implements ViewBinding {

    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final LinearLayoutCompat rootLayout;

    /**
     * Stores both references as given; bind is the path that takes the image from this root's own
     * subtree.
     */
    public SweetDescLayoutBinding(@NonNull LinearLayoutCompat rootLayout, @NonNull AppCompatImageView imageView) {
        this.rootLayout = rootLayout;
        this.imageView = imageView;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.rootLayout;
    }

  @NonNull
  public static SweetDescLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SweetDescLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only guides layout params. addView below does the attaching and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.sweet_desc_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SweetDescLayoutBinding bind(@NonNull View rootView) {
    // The root is cast to LinearLayoutCompat, throwing ClassCastException for any other root
    // class, and the image is found by id beneath it.
    return new SweetDescLayoutBinding((LinearLayoutCompat) rootView, rootView.findViewById(R.id.imageView));
  }
}
