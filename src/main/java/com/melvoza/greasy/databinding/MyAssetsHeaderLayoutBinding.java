package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melvoza.greasy.ui.widget.MarqueeTextView;

/**
 * View references for the assets header. Fields are final and set once.
 */
public final class MyAssetsHeaderLayoutBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MarqueeTextView titleText;

    @NonNull
    public final AppCompatTextView balanceText;

    @NonNull
    public final MarqueeTextView subtitleText;

    @NonNull
    public final AppCompatTextView amountText;

    @NonNull
    public final AppCompatTextView unitText;

    /**
     * titleText and subtitleText are both MarqueeTextView, and balanceText, amountText and
     * unitText are all AppCompatTextView. Swapped arguments compile but bind the wrong views.
     */
    public MyAssetsHeaderLayoutBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull MarqueeTextView titleText,
                                        @NonNull AppCompatTextView balanceText,
                                        @NonNull MarqueeTextView subtitleText,
                                        @NonNull AppCompatTextView amountText,
                                        @NonNull AppCompatTextView unitText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.balanceText = balanceText;
        this.subtitleText = subtitleText;
        this.amountText = amountText;
        this.unitText = unitText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
