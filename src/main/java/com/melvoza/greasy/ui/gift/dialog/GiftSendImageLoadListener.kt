/*
 * Tracks the image load in the send panel. Success hides the panel's loading view, and failure
 * puts another drawable into that view instead.
 */
package com.melvoza.greasy.ui.gift.dialog

import android.view.View
import com.netease.nim.uikit.common.media.imagepicker.loader.GlideImageLoader

class GiftSendImageLoadListener(val dialog: GiftSendPanelDialog) : GlideImageLoader.LoadListener {
    override fun onLoadSuccess() {
        dialog.binding.ivImageLoading.visibility = View.GONE
    }

    override fun onLoadFailed() {
        dialog.binding.ivImageLoading.setImageResource(2131231366)
    }

}
