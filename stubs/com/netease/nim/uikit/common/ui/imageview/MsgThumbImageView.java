// Stand-in for the NetEase IM UI kit's MsgThumbImageView: a message thumbnail loaded with Glide.
package com.netease.nim.uikit.common.ui.imageview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class MsgThumbImageView extends AppCompatImageView {
    public MsgThumbImageView(Context context) {
        super(context);
    }

    public MsgThumbImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MsgThumbImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * maskId is only a placeholder and error image here, while the kit's view blends the thumbnail
     * with that mask.
     */
    public void loadAsPath(String path, int width, int height, int maskId, String ext) {
        Glide.with(getContext()).load(new File(path))
                .apply(new RequestOptions().override(width, height).placeholder(maskId).error(maskId))
                .into(this);
    }

    public void loadAsResource(int resId, int maskId) {
        Glide.with(getContext()).load(resId).apply(new RequestOptions().placeholder(maskId)).into(this);
    }
}
