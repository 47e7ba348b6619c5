/*
 * Sets the given GifImageView to GONE once GlideImageLoader reports a successful load, so it no
 * longer takes layout space; a failed load leaves it unchanged.
 */
package com.melvoza.greasy.ui.dynamic.activity;

import android.view.View;

import com.netease.nim.uikit.common.media.imagepicker.loader.GlideImageLoader;

import pl.droidsonroids.gif.GifImageView;

public final class GifHideOnLoadListener implements GlideImageLoader.LoadListener {
    public final GifImageView gifView;
    
    public void onLoadFailed() {
    }

    @Override
    public void onLoadSuccess() {
        this.gifView.setVisibility(View.GONE);
    }
    
    public GifHideOnLoadListener(GifImageView gifImageView) {
        this.gifView = gifImageView;
    }
    
}
