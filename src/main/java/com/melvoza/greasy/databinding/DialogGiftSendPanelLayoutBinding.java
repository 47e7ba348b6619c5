/*
 * Holds the root ConstraintLayout and 23 child views of one inflated
 * R.layout.dialog_gift_send_panel_layout, so callers reach each child through a final field
 * instead of repeated lookups. Either inflate overload loads the layout and hands its root to
 * bind. bind resolves every child through find and passes them to the constructor, which only
 * stores them. Because find throws on a missing id, an incomplete layout fails inside bind, before
 * any binding object exists, rather than on later field access. A binding refers to exactly one
 * inflation; inflating again yields a new binding with new views.
 */
package com.melvoza.greasy.databinding;

import com.melvoza.greasy.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.melvoza.greasy.ui.widget.MaxHeightScrollView;
import com.opensource.svgaplayer.SVGAImageView;

import pl.droidsonroids.gif.GifImageView;

/**
 * DialogGiftSendPanelLayoutBinding —— ViewBinding 适配类。
 */
public final class DialogGiftSendPanelLayoutBinding implements ViewBinding {
    /**
     * The outermost container of this layout and the only view getRoot hands out. clGiveGiftsArea is
     * a separate ConstraintLayout field, so the two must not be confused when attaching.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clGiveGiftsArea;

    @NonNull
    public final FrameLayout flAvatarArea;

    @NonNull
    public final ImageFilterView ivAvatarOne;

    @NonNull
    public final ImageFilterView ivAvatarTwo;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final AppCompatImageView ivGiftImage;

    @NonNull
    public final AppCompatImageView ivImage;

    @NonNull
    public final GifImageView ivImageLoading;

    @NonNull
    public final SVGAImageView animationView;

    /**
     * Declared as plain View, so find's type parameter is inferred as View and any view carrying
     * this id passes the lookup without a cast failure.
     */
    @NonNull
    public final View line1;

    @NonNull
    public final View line2;

    @NonNull
    public final LinearLayoutCompat llHeader;

    @NonNull
    public final LinearLayoutCompat llRoseNumArea;

    @NonNull
    public final LinearLayoutCompat llGiveGiftDescArea;

    @NonNull
    public final LinearLayoutCompat llSendGiftGuide;

    @NonNull
    public final RecyclerView rvGiftSendPanelOtherRecycle;

    @NonNull
    public final RecyclerView receiverList;

    @NonNull
    public final MaxHeightScrollView scrollView;

    @NonNull
    public final AppCompatTextView firstLabelText;

    @NonNull
    public final AppCompatTextView secondLabelText;

    @NonNull
    public final AppCompatTextView thirdLabelText;

    @NonNull
    public final AppCompatTextView priceText;

    @NonNull
    public final ViewPager2 giftPager;

    /**
     * The parameter order differs from the field order: animationView comes second here but is
     * declared after ivImageLoading, and bind has to follow this list, not the fields. Runs of one
     * type compile in any order: ivAvatarOne and ivAvatarTwo, ivClose through ivImage, the four
     * LinearLayoutCompat, the two RecyclerView and the four text views. A swap inside any of these
     * runs binds views to the wrong fields without an error.
     */
    public DialogGiftSendPanelLayoutBinding(@NonNull ConstraintLayout rootView,
                                            @NonNull SVGAImageView animationView,
                                            @NonNull ConstraintLayout clGiveGiftsArea,
                                            @NonNull FrameLayout flAvatarArea,
                                            @NonNull ImageFilterView ivAvatarOne,
                                            @NonNull ImageFilterView ivAvatarTwo,
                                            @NonNull AppCompatImageView ivClose,
                                            @NonNull AppCompatImageView ivGiftImage,
                                            @NonNull AppCompatImageView ivImage,
                                            @NonNull GifImageView ivImageLoading,
                                            @NonNull View line1,
                                            @NonNull View line2,
                                            @NonNull LinearLayoutCompat llHeader,
                                            @NonNull LinearLayoutCompat llRoseNumArea,
                                            @NonNull LinearLayoutCompat llGiveGiftDescArea,
                                            @NonNull LinearLayoutCompat llSendGiftGuide,
                                            @NonNull RecyclerView rvGiftSendPanelOtherRecycle,
                                            @NonNull RecyclerView receiverList,
                                            @NonNull MaxHeightScrollView scrollView,
                                            @NonNull AppCompatTextView firstLabelText,
                                            @NonNull AppCompatTextView secondLabelText,
                                            @NonNull AppCompatTextView thirdLabelText,
                                            @NonNull AppCompatTextView priceText,
                                            @NonNull ViewPager2 giftPager) {
        this.rootView = rootView;
        this.animationView = animationView;
        this.clGiveGiftsArea = clGiveGiftsArea;
        this.flAvatarArea = flAvatarArea;
        this.ivAvatarOne = ivAvatarOne;
        this.ivAvatarTwo = ivAvatarTwo;
        this.ivClose = ivClose;
        this.ivGiftImage = ivGiftImage;
        this.ivImage = ivImage;
        this.ivImageLoading = ivImageLoading;
        this.line1 = line1;
        this.line2 = line2;
        this.llHeader = llHeader;
        this.llRoseNumArea = llRoseNumArea;
        this.llGiveGiftDescArea = llGiveGiftDescArea;
        this.llSendGiftGuide = llSendGiftGuide;
        this.rvGiftSendPanelOtherRecycle = rvGiftSendPanelOtherRecycle;
        this.receiverList = receiverList;
        this.scrollView = scrollView;
        this.firstLabelText = firstLabelText;
        this.secondLabelText = secondLabelText;
        this.thirdLabelText = thirdLabelText;
        this.priceText = priceText;
        this.giftPager = giftPager;
    }

    @Override
    @NonNull
    public final View getRoot() { return rootView; }

  /**
   * Passes no parent, so the layout_ attributes on the layout's root element are not turned into
   * layout params, and the returned root is unattached until the caller adds it somewhere.
   */
  @NonNull
  public static DialogGiftSendPanelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only lends its layout-params type to the inflater here; attaching happens separately.
   * When attachToParent is true, parent must not be null, because addView is then called on it.
   */
  @NonNull
  public static DialogGiftSendPanelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_gift_send_panel_layout, parent, false);
    // Attaching after inflation keeps root as the inflated ConstraintLayout. If the inflater did
    // the attaching, it would return parent instead, and the cast in bind would then apply to the
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView's tree, rootView included, for id. T is inferred from the constructor
   * parameter that each call feeds, and generics are erased, so a view of the wrong type surfaces
   * as a ClassCastException in bind, not inside this method.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      // Example: with no view for R.id.priceText, the message ends in the full resource name, of
      // the form package:id/priceText.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  /**
   * Accepts any view tree inflated from this layout, not only ones produced by inflate. rootView
   * must be a ConstraintLayout, or the cast throws. Java evaluates the arguments left to right, so
   * when several ids are missing the exception names the first in constructor order. With both
   * priceText and giftPager absent, priceText is reported and giftPager is never looked up.
   */
  @NonNull
  public static DialogGiftSendPanelLayoutBinding bind(@NonNull View rootView) {
    return new DialogGiftSendPanelLayoutBinding((ConstraintLayout) rootView, find(rootView, R.id.animationView), find(rootView, R.id.clGiveGiftsArea), find(rootView, R.id.flAvatarArea), find(rootView, R.id.ivAvatarOne), find(rootView, R.id.ivAvatarTwo), find(rootView, R.id.ivClose), find(rootView, R.id.ivGiftImage), find(rootView, R.id.ivImage), find(rootView, R.id.ivImageLoading), find(rootView, R.id.line1), find(rootView, R.id.line2), find(rootView, R.id.llHeader), find(rootView, R.id.llRoseNumArea), find(rootView, R.id.llGiveGiftDescArea), find(rootView, R.id.llSendGiftGuide), find(rootView, R.id.rvGiftSendPanelOtherRecycle), find(rootView, R.id.receiverList), find(rootView, R.id.scrollView), find(rootView, R.id.firstLabelText), find(rootView, R.id.secondLabelText), find(rootView, R.id.thirdLabelText), find(rootView, R.id.priceText), find(rootView, R.id.giftPager));
  }
}
