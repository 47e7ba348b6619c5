// Stand-in for the NetEase IM UI kit's HeadImageView: a round avatar.
package com.netease.nim.uikit.common.ui.imageview;

import android.content.Context;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;

public class HeadImageView extends CircleImageView {
    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Loads an avatar from the app's own server (a URL). */
    public void loadCustomServerAvatar(String url) {
        Glide.with(getContext()).load(url).into(this);
    }
}
