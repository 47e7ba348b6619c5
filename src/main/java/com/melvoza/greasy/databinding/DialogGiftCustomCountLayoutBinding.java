/*
 * Wraps a ConstraintLayout-rooted layout with a NumberPadView and two text views as typed fields.
 * inflate builds the tree from the layout resource and hands the root to bind, which casts it and
 * resolves each child through a private find helper.
 */
package com.melvoza.greasy.databinding;

import com.melvoza.greasy.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melvoza.greasy.ui.widget.NumberPadView;

public final class DialogGiftCustomCountLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final NumberPadView numberPad;

    @NonNull
    public final AppCompatTextView tvCustomCount;

    @NonNull
    public final AppCompatTextView cancelText;

    /**
     * tvCustomCount and cancelText share a type; their order must be confirm then cancel, or the
     * wrong views get bound.
     */
    public DialogGiftCustomCountLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull NumberPadView numberPad,
            @NonNull AppCompatTextView tvCustomCount, @NonNull AppCompatTextView cancelText) {
        this.rootView = rootView;
        this.numberPad = numberPad;
        this.tvCustomCount = tvCustomCount;
        this.cancelText = cancelText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
  @NonNull
  public static DialogGiftCustomCountLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are not applied and it is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGiftCustomCountLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false makes inflate return the layout root, the view bind must cast; parent only
    // lends layout params.
    View root = inflater.inflate(R.layout.dialog_gift_custom_count_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException with the id's resource name when the id is absent; erasure leaves
   * the type check to the call site in bind.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @NonNull
  public static DialogGiftCustomCountLayoutBinding bind(@NonNull View rootView) {
    // Lookups run left to right after the root cast: if numberPad exists but tvCustomCount does
    // not, the message names tvCustomCount and cancelText is never searched.
    return new DialogGiftCustomCountLayoutBinding((ConstraintLayout) rootView, find(rootView, R.id.numberPad), find(rootView, R.id.tvCustomCount), find(rootView, R.id.cancelText));
  }
}
