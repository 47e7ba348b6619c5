/*
 * After the preview image loads, hides the loading GIF and shows the preview image; a failed load
 * changes neither, so the GIF stays visible.
 */
package com.melvoza.greasy.ui.gallery.activity

import android.view.View
import com.netease.nim.uikit.common.media.imagepicker.loader.GlideImageLoader

//图片显示监听器
class ShowImageLoadListener(private val fragment: SystemGalleryImportPreviewActivity.ContentFragment) :
    GlideImageLoader.LoadListener {
    override fun onLoadSuccess() {
        fragment.binding.gifImage.visibility = View.GONE
        fragment.binding.previewImage.visibility = View.VISIBLE
    }

    override fun onLoadFailed() {

    }
}
