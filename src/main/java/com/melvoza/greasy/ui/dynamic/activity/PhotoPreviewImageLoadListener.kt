/*
 * Image-loader callback for the photo preview fragment: it hides the gif placeholder once the
 * image loads and does nothing on failure.
 */
package com.melvoza.greasy.ui.dynamic.activity

import android.view.View

import com.netease.nim.uikit.common.media.imagepicker.loader.GlideImageLoader

class PhotoPreviewImageLoadListener(val fragment:PostEventPhotoPreviewActivity.ContentFragment) : GlideImageLoader.LoadListener {
    override fun onLoadSuccess() {
        // On failure, gifImage stays visible.
        fragment.binding.gifImage.visibility = View.GONE;
    }

    override fun onLoadFailed() {
    }
}
