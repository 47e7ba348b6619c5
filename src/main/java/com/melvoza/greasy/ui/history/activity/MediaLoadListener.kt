/*
 * Hides the preview activity's gifImage view once the Glide loader reports success; a failed load
 * leaves it as it was.
 */
package com.melvoza.greasy.ui.history.activity

import androidx.core.view.isGone
import com.netease.nim.uikit.common.media.imagepicker.loader.GlideImageLoader

class MediaLoadListener(private val activity: CpSessionMessageMediaPreviewActivity) :
    GlideImageLoader.LoadListener {
    override fun onLoadSuccess() {
        activity.binding.gifImage.isGone = true
    }

    override fun onLoadFailed() {
        // nothing to do
    }
}
