/*
 * Plays a parsed SVGA animation in one gift row. When parsing completes, the row's loading view is
 * hidden and its animation view is shown and started with the new video item. A parse error leaves
 * the animation view alone and puts another drawable into the loading view.
 */
package com.melvoza.greasy.ui.gift.adapter

import android.view.View
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

class ReceiveGiftSvgaCallback(
    val holder: ReceiveGIftPopupAdapter.GiftViewHolder
) : SVGAParser.ParseCompletion {

    override fun onComplete(videoItem: SVGAVideoEntity) {
        holder.binding.ivImageLoading.visibility = View.GONE
        holder.binding.animationView.let {
            it.visibility = View.VISIBLE
            it.setVideoItem(videoItem)
            it.startAnimation()
        }
    }

    override fun onError() {
        holder.binding.ivImageLoading.setImageResource(2131231366)
    }

}
