/*
 * Reacts to the gift image load in the share activity: a failure puts a failure drawable in the
 * loading view, and a success hides that view.
 */
package com.melvoza.greasy.ui.gift.activity

import android.view.View
import com.melvoza.greasy.R
import com.netease.nim.uikit.common.media.imagepicker.loader.GlideImageLoader

class GiftImageLoadListener(private val activity: GiftShareActivity) :
    GlideImageLoader.LoadListener {
    override fun onLoadFailed() {
        activity.binding.ivImageLoading.setImageResource(R.drawable.gift_image_load_failed)
    }

    override fun onLoadSuccess() {
        activity.binding.ivImageLoading.visibility = View.GONE
    }
}
