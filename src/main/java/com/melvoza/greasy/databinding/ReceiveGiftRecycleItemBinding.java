/*
 * Binds the receive_gift_recycle_item layout. inflate builds the tree and optionally attaches it,
 * then bind casts the root to FrameLayout and resolves eight children through the local find
 * helper. Any absent id stops binding with a NullPointerException naming that resource, so a
 * binding made by bind holds a non-null reference in every field.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.netease.nim.uikit.common.ui.widget.RatioImage;
import com.opensource.svgaplayer.SVGAImageView;

import pl.droidsonroids.gif.GifImageView;

public final class ReceiveGiftRecycleItemBinding implements ViewBinding {

    @NonNull
    public final CardView cardView;

    @NonNull
    public final AppCompatTextView firstText;

    @NonNull
    public final AppCompatTextView fourthText;

    @NonNull
    public final GifImageView ivImageLoading;

    @NonNull
    public final RatioImage background;

    @NonNull
    public final AppCompatTextView secondText;

    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final AppCompatTextView thirdText;

    @NonNull
    public final SVGAImageView animationView;

    /**
     * The order is root, animationView, background, cardView, ivImageLoading, then the texts first to
     * fourth. This differs from the field order, so pass views by position.
     */
    public ReceiveGiftRecycleItemBinding(@NonNull FrameLayout rootLayout, @NonNull SVGAImageView animationView, @NonNull RatioImage background, @NonNull CardView cardView, @NonNull GifImageView ivImageLoading, @NonNull AppCompatTextView firstText, @NonNull AppCompatTextView secondText, @NonNull AppCompatTextView thirdText, @NonNull AppCompatTextView fourthText) {
        this.rootLayout = rootLayout;
        this.animationView = animationView;
        this.background = background;
        this.cardView = cardView;
        this.ivImageLoading = ivImageLoading;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
  @NonNull
  public static ReceiveGiftRecycleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceiveGiftRecycleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below rather than by the inflater, so bind always receives the
    // layout root, while the parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.receive_gift_recycle_item, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * T is inferred from the parameter each call fills, and the erased result is cast there, so a
   * view of the wrong class at an id fails with ClassCastException at the call in bind.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      // getResourceName yields the full package:type/entry name, so the message says which layout
      // child is absent.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @NonNull
  public static ReceiveGiftRecycleItemBinding bind(@NonNull View rootView) {
    // Arguments are evaluated left to right. If both ivImageLoading and thirdText are absent, the
    // exception names ivImageLoading and the later lookups never run.
    return new ReceiveGiftRecycleItemBinding((FrameLayout) rootView, find(rootView, R.id.animationView), find(rootView, R.id.background), find(rootView, R.id.cardView), find(rootView, R.id.ivImageLoading), find(rootView, R.id.firstText), find(rootView, R.id.secondText), find(rootView, R.id.thirdText), find(rootView, R.id.fourthText));
  }
}
