package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.melvoza.greasy.ui.widget.MarqueeTextView;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;

/**
 * View references for a location list item that also embeds the message-list include binding.
 */
public final class MainWhereLocationRecycleItemBinding implements ViewBinding {

    @NonNull
    public final LinearLayoutCompat rootView;

    @NonNull
    public final MainMessageIncludeRecycleItemBinding messageInclude;

    @NonNull
    public final CircleImageView firstAvatar;

    @NonNull
    public final CircleImageView secondAvatar;

    @NonNull
    public final CircleImageView thirdAvatar;

    @NonNull
    public final MarqueeTextView nameText;

    @NonNull
    public final MarqueeTextView addressText;

    /**
     * The three avatars share a type, as do nameText and addressText. Argument order decides which
     * view each field points to, and a swap still compiles.
     */
    public MainWhereLocationRecycleItemBinding(@NonNull LinearLayoutCompat rootView,
                                        @NonNull MainMessageIncludeRecycleItemBinding messageInclude,
                                        @NonNull CircleImageView firstAvatar,
                                        @NonNull CircleImageView secondAvatar,
                                        @NonNull CircleImageView thirdAvatar,
                                        @NonNull MarqueeTextView nameText,
                                        @NonNull MarqueeTextView addressText) {
        this.rootView = rootView;
        this.messageInclude = messageInclude;
        this.firstAvatar = firstAvatar;
        this.secondAvatar = secondAvatar;
        this.thirdAvatar = thirdAvatar;
        this.nameText = nameText;
        this.addressText = addressText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
