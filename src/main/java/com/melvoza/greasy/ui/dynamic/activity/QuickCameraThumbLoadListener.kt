/*
 * Hides the fragment's gifImage once the image loads. A failed load is ignored, and gifImage stays
 * visible.
 */
package com.melvoza.greasy.ui.dynamic.activity

import android.view.View
import com.netease.nim.uikit.common.media.imagepicker.loader.GlideImageLoader

class QuickCameraThumbLoadListener(
    private val contentFragment: QuickCameraPreviewActivity.ContentFragment
) : GlideImageLoader.LoadListener {

    override fun onLoadSuccess() {
        contentFragment.binding.gifImage.visibility = View.GONE
    }

    override fun onLoadFailed() {}

}
