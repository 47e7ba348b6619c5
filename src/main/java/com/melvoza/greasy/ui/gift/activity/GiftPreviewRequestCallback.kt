/*
 * Handles the gift-preview response. A result with code 100 is stored on the activity as giftShow
 * and written into the text views, and then the gift's visual is fetched. Animated gifts are
 * decoded as SVGA from their URL and reported to GiftPreviewSvgListener. Other gifts load the
 * background and the main image through Glide, with GiftPreviewImageLoadListener reporting on the
 * image. A request error shows the failed-picture drawable.
 */
package com.melvoza.greasy.ui.gift.activity

import androidx.core.view.isVisible
import com.melvoza.greasy.R
import com.melvoza.greasy.http.api.model.GiftShow
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.util.BaseRx2Subscriber
import com.melvoza.greasy.util.GlideImageUtil
import com.opensource.svgaplayer.SVGAParser
import java.net.URL

internal class GiftPreviewRequestCallback(private val activity: GiftPreviewActivity) :
    BaseRx2Subscriber<Any>() {

    override fun onSuccess(o: Any?) {

        // A null response, or any code other than 100, leaves the screen unchanged.
        val result = o as BaseResult<GiftShow>?
        if (result != null && result.code == 100) {
            val gift: GiftShow = result.data
            activity.giftShow = gift
            activity.binding.apply {
                labelText.text = "— ${gift.label}"
                summaryText.text = gift.summary
                roseNumText.text = gift.roseNum.toString()
                ivRoseIcon.isVisible = true
                val sendUserName = gift.name
                // Without a name, nameText keeps whatever text the layout gave it.
                if (sendUserName != null) {
                    nameText.text = "，$sendUserName。"
                }
                if (gift.isAnimationGift()){
                    SVGAParser.shareParser().decodeFromURL(
                        URL(gift.animationUrl + "?raw=true"),
                        GiftPreviewSvgListener(activity),
                        null
                    )
                } else{
                    GlideImageUtil.loadImage(
                        activity, gift.backgroundUrl, background
                    )
                    GlideImageUtil.loadImageWithListener(
                        activity, gift.imageUrl, ivImage, GiftPreviewImageLoadListener(activity)
                    )
                }
            }
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        activity.binding.ivImageLoading.setImageResource(R.drawable.vector_default_picture_loading_failed)
    }

}
