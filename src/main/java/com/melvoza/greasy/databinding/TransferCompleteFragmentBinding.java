/*
 * Binds the transfer_complete_fragment layout, rooted at a LinearLayoutCompat that holds a
 * FrameLayout, a RecyclerView and four text views. inflate builds the tree and delegates to bind,
 * which fetches six children through find and stops at the first absent id.
 */
package com.melvoza.greasy.databinding;

import com.melvoza.greasy.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class TransferCompleteFragmentBinding implements ViewBinding {

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final AppCompatTextView fourthText;

    @NonNull
    public final AppCompatTextView tvBtnClear;

    @NonNull
    public final AppCompatTextView thirdText;

    @NonNull
    public final AppCompatTextView tvBtnClearAll;

    @NonNull
    public final LinearLayoutCompat rootLayout;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * In this constructor tvBtnClearAll comes last, after tvBtnClear to fourthText. Arguments bind by
     * position, not by name, so a misordered call swaps the labels.
     */
    public TransferCompleteFragmentBinding(@NonNull LinearLayoutCompat rootLayout, @NonNull FrameLayout frameLayout, @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView tvBtnClear, @NonNull AppCompatTextView thirdText, @NonNull AppCompatTextView fourthText, @NonNull AppCompatTextView tvBtnClearAll) {
        this.rootLayout = rootLayout;
        this.frameLayout = frameLayout;
        this.recyclerView = recyclerView;
        this.tvBtnClear = tvBtnClear;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.tvBtnClearAll = tvBtnClearAll;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
  @NonNull
  public static TransferCompleteFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransferCompleteFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below, so the root, not the
    // parent, reaches bind.
    View root = inflater.inflate(R.layout.transfer_complete_fragment, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * T comes from the parameter slot each call fills, so a view under the id whose class differs
   * from that slot throws ClassCastException at the call.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      // The message appends the package-qualified resource name, ending in id/tvBtnClear, for
      // example, when that view is absent.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @NonNull
  public static TransferCompleteFragmentBinding bind(@NonNull View rootView) {
    // Four AppCompatTextViews are passed in sequence, so only this argument order keeps each id on
    // its matching field. Lookups run left to right, and the first absent one is reported.
    return new TransferCompleteFragmentBinding((LinearLayoutCompat) rootView, find(rootView, R.id.frameLayout), find(rootView, R.id.recyclerView), find(rootView, R.id.tvBtnClear), find(rootView, R.id.thirdText), find(rootView, R.id.fourthText), find(rootView, R.id.tvBtnClearAll));
  }
}
