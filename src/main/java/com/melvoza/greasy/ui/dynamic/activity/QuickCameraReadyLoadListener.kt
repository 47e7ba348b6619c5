/*
 * After the image loads, hides gifImage, shows constraintLayout and only then starts playback
 * through ContentFragment.playVideo. A failed load never starts the video and leaves the layout as
 * it was.
 */
package com.melvoza.greasy.ui.dynamic.activity

import android.view.View
import com.netease.nim.uikit.common.media.imagepicker.loader.GlideImageLoader

class QuickCameraReadyLoadListener(
    private val contentFragment: QuickCameraPreviewActivity.ContentFragment
) : GlideImageLoader.LoadListener {

    override fun onLoadSuccess() {
        contentFragment.binding.gifImage.visibility = View.GONE
        contentFragment.binding.constraintLayout.visibility = View.VISIBLE
        QuickCameraPreviewActivity.ContentFragment
            .playVideo(contentFragment)
    }

    override fun onLoadFailed() {}

}
