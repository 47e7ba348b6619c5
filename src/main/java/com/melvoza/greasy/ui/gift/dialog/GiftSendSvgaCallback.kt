/*
 * Plays the parsed SVGA animation in the send panel: it hides the loading view, then sets and
 * starts the video item. A parse error is ignored, which leaves the loading view as it was.
 */
package com.melvoza.greasy.ui.gift.dialog

import android.view.View
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

class GiftSendSvgaCallback(val dialog: GiftSendPanelDialog) : SVGAParser.ParseCompletion {
    override fun onComplete(videoItem: SVGAVideoEntity) {
        dialog.binding.ivImageLoading.visibility = View.GONE
        dialog.binding.animationView.setVideoItem(videoItem)
        dialog.binding.animationView.startAnimation()
    }

    override fun onError() = Unit
}
