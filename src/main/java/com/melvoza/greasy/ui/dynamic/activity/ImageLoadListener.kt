/*
 * Hides the fragment's GIF image view once Glide reports a successful load; a failed load changes
 * nothing.
 */
package com.melvoza.greasy.ui.dynamic.activity

import android.view.View
import com.netease.nim.uikit.common.media.imagepicker.loader.GlideImageLoader

class ImageLoadListener(val fragment: DynamicMediaPreviewActivity.MediaPreviewFragment) : GlideImageLoader.LoadListener {
    override fun onLoadSuccess() {
        fragment.binding.gifImageView.visibility = View.GONE
    }

    override fun onLoadFailed() {}
}
