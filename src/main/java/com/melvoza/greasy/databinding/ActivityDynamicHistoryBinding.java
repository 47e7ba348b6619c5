package com.melvoza.greasy.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Views of the dynamic history screen; six FrameLayouts and two ImageFilterViews are kept as
 * numbered fields.
 */
public final class ActivityDynamicHistoryBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final FrameLayout frameOne;

    @NonNull
    public final FrameLayout frameTwo;

    @NonNull
    public final FrameLayout frameThree;

    @NonNull
    public final FrameLayout frameFour;

    @NonNull
    public final FrameLayout frameFive;

    @NonNull
    public final FrameLayout frameSix;

    @NonNull
    public final ImageFilterView imageOne;

    @NonNull
    public final ImageFilterView imageTwo;

    @NonNull
    public final AppCompatImageView backImage;

    @NonNull
    public final LinearLayout emptyLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView actionText;

    /**
     * Fifteen arguments with a long same-typed run from frameOne to frameSix; the order alone maps
     * each view to its field, so a shift by one compiles silently.
     */
    public ActivityDynamicHistoryBinding(@NonNull ConstraintLayout rootLayout, @NonNull FrameLayout frameOne, @NonNull FrameLayout frameTwo, @NonNull FrameLayout frameThree, @NonNull FrameLayout frameFour, @NonNull FrameLayout frameFive, @NonNull FrameLayout frameSix, @NonNull ImageFilterView imageOne, @NonNull ImageFilterView imageTwo, @NonNull AppCompatImageView backImage, @NonNull LinearLayout emptyLayout, @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout, @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView actionText) {
        this.rootLayout = rootLayout;
        this.frameOne = frameOne;
        this.frameTwo = frameTwo;
        this.frameThree = frameThree;
        this.frameFour = frameFour;
        this.frameFive = frameFive;
        this.frameSix = frameSix;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.backImage = backImage;
        this.emptyLayout = emptyLayout;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.titleText = titleText;
        this.actionText = actionText;
    }

    /**
     * Always returns rootLayout, not any of the numbered frames.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
