/*
 * When GlideImageLoader reports a successful load, hides the GIF view and shows the image view in
 * its place; a failed load changes neither view.
 */
package com.melvoza.greasy.ui.dynamic.activity;

import android.view.View;
import android.widget.ImageView;

import com.netease.nim.uikit.common.media.imagepicker.loader.GlideImageLoader;

import pl.droidsonroids.gif.GifImageView;

public final class GifSwapLoadListener implements GlideImageLoader.LoadListener {
    @Override
    public void onLoadFailed() {

    }

    @Override
    public void onLoadSuccess() {
        gifView.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * Both views are kept for the listener's lifetime and must be non-null when onLoadSuccess
     * runs, or it throws NullPointerException.
     */
    public GifSwapLoadListener(GifImageView gifView, ImageView imageView) {
        this.gifView = gifView;
        this.imageView = imageView;
    }
    public final GifImageView gifView;
    public final ImageView imageView;
}
