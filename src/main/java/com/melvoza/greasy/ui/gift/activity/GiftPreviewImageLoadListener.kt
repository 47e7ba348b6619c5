/*
 * Glide listener for the gift preview's main image: failure swaps the loading view to the
 * failed-picture drawable, and success hides the loading view.
 */
package com.melvoza.greasy.ui.gift.activity

import androidx.core.view.isVisible
import com.melvoza.greasy.R
import com.netease.nim.uikit.common.media.imagepicker.loader.GlideImageLoader

internal class GiftPreviewImageLoadListener(private val activity: GiftPreviewActivity) :
    GlideImageLoader.LoadListener {

    override fun onLoadFailed() {
        activity.binding.ivImageLoading.setImageResource(R.drawable.vector_default_picture_loading_failed)
    }

    override fun onLoadSuccess() {
        activity.binding.ivImageLoading.isVisible = false
    }


}
