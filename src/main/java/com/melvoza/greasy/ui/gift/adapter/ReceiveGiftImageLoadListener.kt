/*
 * Tracks the image load for one gift row. A loaded image hides that row's loading view, while a
 * failed load swaps another drawable into the same view so it stays visible.
 */
package com.melvoza.greasy.ui.gift.adapter

import android.view.View
import com.netease.nim.uikit.common.media.imagepicker.loader.GlideImageLoader

class ReceiveGiftImageLoadListener(
    val holder: ReceiveGIftPopupAdapter.GiftViewHolder
) : GlideImageLoader.LoadListener {
    override fun onLoadSuccess() {
        holder.binding.ivImageLoading.visibility = View.GONE
    }

    override fun onLoadFailed() {
        holder.binding.ivImageLoading.setImageResource(2131231366)
    }

}
