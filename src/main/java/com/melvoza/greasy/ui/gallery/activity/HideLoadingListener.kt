/*
 * Hides the fragment's GIF loading indicator once the image reports a successful load; a failed
 * load leaves the indicator showing.
 */
package com.melvoza.greasy.ui.gallery.activity

import android.view.View
import com.netease.nim.uikit.common.media.imagepicker.loader.GlideImageLoader

//图片显示监听器
class HideLoadingListener(private val fragment: SystemGalleryImportPreviewActivity.ContentFragment) :
    GlideImageLoader.LoadListener {
    override fun onLoadSuccess() {
        fragment.binding.gifImage.visibility = View.GONE
    }

    override fun onLoadFailed() {

    }
}
