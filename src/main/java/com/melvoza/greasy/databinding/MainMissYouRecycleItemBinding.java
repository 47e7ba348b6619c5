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
 * View references for one list item. Every field is final and is assigned only here.
 */
public final class MainMissYouRecycleItemBinding implements ViewBinding {

    @NonNull
    public final LinearLayoutCompat rootView;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final AppCompatImageView coverImage;

    @NonNull
    public final CircleImageView avatar;

    @NonNull
    public final AppCompatImageView stickerImage;

    @NonNull
    public final AppCompatImageView playImage;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView dateText;

    @NonNull
    public final AppCompatTextView dayText;

    @NonNull
    public final MarqueeTextView marqueeText;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AppCompatTextView countText;

    public MainMissYouRecycleItemBinding(@NonNull LinearLayoutCompat rootView,
                                          @NonNull AppCompatImageView iconImage,
                                          @NonNull AppCompatImageView coverImage,
                                          @NonNull CircleImageView avatar,
                                          @NonNull AppCompatImageView stickerImage,
                                          @NonNull AppCompatImageView playImage,
                                          @NonNull AppCompatTextView titleText,
                                          @NonNull AppCompatTextView dateText,
                                          @NonNull AppCompatTextView dayText,
                                          @NonNull MarqueeTextView marqueeText,
                                          @NonNull AppCompatTextView subtitleText,
                                          @NonNull AppCompatTextView countText) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.coverImage = coverImage;
        this.avatar = avatar;
        this.stickerImage = stickerImage;
        this.playImage = playImage;
        this.titleText = titleText;
        this.dateText = dateText;
        this.dayText = dayText;
        this.marqueeText = marqueeText;
        this.subtitleText = subtitleText;
        this.countText = countText;
    }

    /**
     * Returns the outer LinearLayoutCompat. Child views are reached through the fields, not
     * through it.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
