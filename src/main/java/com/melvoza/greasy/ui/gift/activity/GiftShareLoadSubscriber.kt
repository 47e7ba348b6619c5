/*
 * Handles the response that loads a gift for sharing and fills the share activity's poster views
 * from it. On code 100 it stores the gift on the activity and either starts video generation for
 * an animated gift or shows the still poster. It then writes the text fields and a styled two-line
 * message, and loads the background and gift images. After that it requests a share post, whose
 * result reaches GiftShareUrlCallback on the main thread. Other codes and thrown errors show a
 * message in the tips dialog.
 */
package com.melvoza.greasy.ui.gift.activity

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import com.melvoza.greasy.http.api.model.GiftShow
import com.melvoza.greasy.http.api.model.PostShare
import com.melvoza.greasy.http.error.ResponseThrowable
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.util.BaseRx2Subscriber
import com.melvoza.greasy.util.GlideImageUtil

class GiftShareLoadSubscriber(private val activity: GiftShareActivity) :
    BaseRx2Subscriber<Any>() {
    override fun onSuccess(response: Any?) {
        // A null response ends the call without touching any view.
        val result = response as BaseResult<GiftShow>? ?: return
        when (result.code) {
            100 -> {
                activity.binding.ivImageLoading.visibility = View.GONE
                activity.giftShow = result.data

                if ((result.data as GiftShow).isAnimationGift()) {
                    // INVISIBLE rather than GONE keeps the poster's layout space while the video
                    // is generated; GiftShareOnNextAction is handed over to receive the
                    // generator's output.
                    activity.binding.clPosterPreview.visibility = View.INVISIBLE
                    activity.generateVideo(GiftShareOnNextAction(activity))

                } else {
                    activity.binding.clPosterPreview.visibility = View.VISIBLE
                }
                result.data?.apply {
                    activity.apply {
                        binding.tvLabel.text = "— $label"
                        binding.tvSummary.text = summary

                        binding.tvRoseNum.text = roseNum.toString()
                        binding.ivRoseIcon.visibility = View.VISIBLE

                        // The name is written only when non-null, so a null name leaves tvName's
                        // earlier text in place.
                        name?.apply {
                            binding.tvName.text = "，${name}。"
                        }
                        binding.tvDate.text = date
                        // Each span covers the text just appended, counted back from the current
                        // length: after "我有故事" the length is 4, so length - 3 to length covers
                        // 有故事.
                        val message = SpannableStringBuilder().apply {
                            append("我")
                            setSpan(
                                AbsoluteSizeSpan(9, true), length - 1, length,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                            setSpan(
                                StyleSpan(Typeface.BOLD), length - 1, length,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                            append("有故事")
                            setSpan(
                                AbsoluteSizeSpan(8, true), length - 3, length,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                            append("\n")

                            append("你有")
                            setSpan(
                                AbsoluteSizeSpan(8, true), length - 2, length,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                            append("『腻歪』")
                            // The bold and the 9sp size both cover all four characters of 『腻歪』,
                            // brackets included.
                            setSpan(
                                StyleSpan(Typeface.BOLD), length - 4, length,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                            setSpan(
                                AbsoluteSizeSpan(9, true), length - 4, length,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                            append("？")
                            setSpan(
                                AbsoluteSizeSpan(8, true), length - 1, length,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                            // This is applied last across 0 to length, so the whole message,
                            // newline included, is black.
                            setSpan(
                                ForegroundColorSpan(Color.BLACK),
                                0,
                                length,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                        }
                        // SpannedString copies the builder's text and spans into an immutable
                        // value for the view.
                        binding.tvMessage.text = SpannedString(message)

                        GlideImageUtil.loadImage(activity, backgroundUrl, binding.background)

                        GlideImageUtil.loadImageWithListener(
                            activity, imageUrl,
                            binding.ivGiftImage, GiftImageLoadListener(activity)
                        )
                    }

                    // The share post is requested only after a successful load. It is built from
                    // the current user id, the activity's giftId and dtype 1.
                    val observable = activity.apiService.value.sharePost(
                        PostShare(
                            uid = getCurrentUserId(),
                            did = activity.giftId,
                            dtype = 1
                        )
                    )
                    // The request runs on the IO scheduler, and GiftShareUrlCallback receives its
                    // result on the main thread.
                    observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(GiftShareUrlCallback(activity))
                }
            }
            else -> {
                // Any code other than 100 turns the result into a ResponseThrowable, whose message
                // is shown for 2000 ms.
                val exception = ResponseThrowable(result)
                activity.getTipsDialog().displayMessage(exception.msg, 4, 2000L)
            }
        }
    }


    override fun onError(e: Throwable) {
        // Base error handling runs first, then the message mapped from the exception is shown for
        // 3000 ms.
        super.onError(e)
        activity.getTipsDialog().displayMessage(com.melvoza.greasy.http.error.ExceptionHandle.handleException(e).msg, 3, 3000L)
    }
}
