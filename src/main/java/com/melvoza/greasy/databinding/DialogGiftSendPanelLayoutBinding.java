package com.melvoza.greasy.databinding;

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
     * The outermost container of this layout and the only view getRoot hands out. contentLayout is
     * a separate ConstraintLayout field, so the two must not be confused when attaching.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final ImageFilterView bannerImage;

    @NonNull
    public final ImageFilterView coverImage;

    @NonNull
    public final AppCompatImageView closeIcon;

    @NonNull
    public final AppCompatImageView sendIcon;

    @NonNull
    public final AppCompatImageView backIcon;

    @NonNull
    public final GifImageView giftGifImage;

    /**
     * Declared here, but passed second to the constructor, right after rootView. The parameter
     * order, not the field order, decides which argument lands in which field.
     */
    @NonNull
    public final SVGAImageView svgaImageView;

    /**
     * The divider fields are typed as plain View, so any view at all compiles in these slots.
     */
    @NonNull
    public final View topDivider;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final LinearLayoutCompat firstTabBar;

    @NonNull
    public final LinearLayoutCompat secondTabBar;

    @NonNull
    public final LinearLayoutCompat thirdTabBar;

    @NonNull
    public final LinearLayoutCompat fourthTabBar;

    @NonNull
    public final RecyclerView giftList;

    @NonNull
    public final RecyclerView receiverList;

    @NonNull
    public final MaxHeightScrollView descriptionScrollView;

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

    public DialogGiftSendPanelLayoutBinding(@NonNull ConstraintLayout rootView,
                                            @NonNull SVGAImageView svgaImageView,
                                            @NonNull ConstraintLayout contentLayout,
                                            @NonNull FrameLayout frameLayout,
                                            @NonNull ImageFilterView bannerImage,
                                            @NonNull ImageFilterView coverImage,
                                            @NonNull AppCompatImageView closeIcon,
                                            @NonNull AppCompatImageView sendIcon,
                                            @NonNull AppCompatImageView backIcon,
                                            @NonNull GifImageView giftGifImage,
                                            @NonNull View topDivider,
                                            @NonNull View bottomDivider,
                                            @NonNull LinearLayoutCompat firstTabBar,
                                            @NonNull LinearLayoutCompat secondTabBar,
                                            @NonNull LinearLayoutCompat thirdTabBar,
                                            @NonNull LinearLayoutCompat fourthTabBar,
                                            @NonNull RecyclerView giftList,
                                            @NonNull RecyclerView receiverList,
                                            @NonNull MaxHeightScrollView descriptionScrollView,
                                            @NonNull AppCompatTextView firstLabelText,
                                            @NonNull AppCompatTextView secondLabelText,
                                            @NonNull AppCompatTextView thirdLabelText,
                                            @NonNull AppCompatTextView priceText,
                                            @NonNull ViewPager2 giftPager) {
        // Each field is final and set exactly once here, so a binding stays tied to the view tree
        // it was built with. A fresh inflation needs a new binding.
        this.rootView = rootView;
        this.svgaImageView = svgaImageView;
        this.contentLayout = contentLayout;
        this.frameLayout = frameLayout;
        this.bannerImage = bannerImage;
        this.coverImage = coverImage;
        this.closeIcon = closeIcon;
        this.sendIcon = sendIcon;
        this.backIcon = backIcon;
        this.giftGifImage = giftGifImage;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.firstTabBar = firstTabBar;
        this.secondTabBar = secondTabBar;
        this.thirdTabBar = thirdTabBar;
        this.fourthTabBar = fourthTabBar;
        this.giftList = giftList;
        this.receiverList = receiverList;
        this.descriptionScrollView = descriptionScrollView;
        this.firstLabelText = firstLabelText;
        this.secondLabelText = secondLabelText;
        this.thirdLabelText = thirdLabelText;
        this.priceText = priceText;
        this.giftPager = giftPager;
    }

    /**
     * Returns the same rootView instance on every call. Callers attach this view as a whole, not
     * any of the child fields.
     */
    @Override
    @NonNull
    public final View getRoot() { return rootView; }

}
