package com.melvoza.greasy.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.netease.nim.uikit.common.ui.widget.RatioImage;
import com.opensource.svgaplayer.SVGAImageView;

import pl.droidsonroids.gif.GifImageView;

/**
 * An item binding that holds an SVGA player, a GIF view, a RatioImage and a card next to four text
 * views, under a FrameLayout root.
 */
public final class ReceiveGiftRecycleItemBinding implements ViewBinding {

    @NonNull
    public final CardView cardView;

    @NonNull
    public final AppCompatTextView firstText;

    @NonNull
    public final AppCompatTextView fourthText;

    @NonNull
    public final GifImageView gifImage;

    @NonNull
    public final RatioImage ratioImage;

    @NonNull
    public final AppCompatTextView secondText;

    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final AppCompatTextView thirdText;

    @NonNull
    public final SVGAImageView svgaImage;

    /**
     * The order is root, svgaImage, ratioImage, cardView, gifImage, then the texts first to
     * fourth. This differs from the field order, so pass views by position.
     */
    public ReceiveGiftRecycleItemBinding(@NonNull FrameLayout rootLayout, @NonNull SVGAImageView svgaImage, @NonNull RatioImage ratioImage, @NonNull CardView cardView, @NonNull GifImageView gifImage, @NonNull AppCompatTextView firstText, @NonNull AppCompatTextView secondText, @NonNull AppCompatTextView thirdText, @NonNull AppCompatTextView fourthText) {
        this.rootLayout = rootLayout;
        this.svgaImage = svgaImage;
        this.ratioImage = ratioImage;
        this.cardView = cardView;
        this.gifImage = gifImage;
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
}
