/*
 * SVGA parse callback for the animated gift preview: an error leaves the loading view showing the
 * failed-picture drawable, while success hides it and plays the decoded animation in
 * animationView.
 */
package com.melvoza.greasy.ui.gift.activity

import androidx.core.view.isVisible
import com.melvoza.greasy.R
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

internal class GiftPreviewSvgListener(private val activity: GiftPreviewActivity) :
    SVGAParser.ParseCompletion {

    override fun onError() {
        activity.binding.ivImageLoading.setImageResource(R.drawable.vector_default_picture_loading_failed)

    }

    override fun onComplete(videoItem: SVGAVideoEntity) {
        activity.binding.ivImageLoading.isVisible = false
        activity.binding.animationView.isVisible = true
        activity.binding.animationView.setVideoItem(videoItem)
        activity.binding.animationView.startAnimation()
    }

}
