package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.melvoza.greasy.ui.widget.MarqueeTextView;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;

/**
 * View references for one gift list item. All fields are final and are assigned only in the
 * constructor.
 */
public final class MainGiftRecycleItemBinding implements ViewBinding {

    @NonNull
    public final LinearLayoutCompat rootView;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final CircleImageView avatar;

    @NonNull
    public final AppCompatImageView badgeImage;

    @NonNull
    public final MarqueeTextView marqueeText;

    @NonNull
    public final AppCompatTextView priceText;

    @NonNull
    public final AppCompatTextView countText;

    @NonNull
    public final AppCompatTextView timeText;

    public MainGiftRecycleItemBinding(@NonNull LinearLayoutCompat rootView,
                                       @NonNull AppCompatImageView iconImage,
                                       @NonNull CircleImageView avatar,
                                       @NonNull AppCompatImageView badgeImage,
                                       @NonNull MarqueeTextView marqueeText,
                                       @NonNull AppCompatTextView priceText,
                                       @NonNull AppCompatTextView countText,
                                       @NonNull AppCompatTextView timeText) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.avatar = avatar;
        this.badgeImage = badgeImage;
        this.marqueeText = marqueeText;
        this.priceText = priceText;
        this.countText = countText;
        this.timeText = timeText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
