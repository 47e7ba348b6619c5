/*
 * Renders a shareable poster from a fetched MissYouRecord and then reports the share to the
 * server. onResult unwraps a timed BaseResult. On code 100 it fills the activity's binding with
 * the date, a day-period label, the time, the message, a styled count line, a white slogan, the
 * avatar, the nickname and a background. That background comes from the record's image or, without
 * one, from the send hour. Only after these views are set does it subscribe a second request,
 * whose result goes to MissYouShareCallback; other codes and stream errors end in a message on the
 * activity's tipDialog.
 */
package com.melvoza.greasy.ui.miss

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.core.text.inSpans
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.R
import com.melvoza.greasy.http.api.model.MissYouRecord
import com.melvoza.greasy.http.api.model.PostShare
import com.melvoza.greasy.http.error.ExceptionHandle
import com.melvoza.greasy.http.error.ResponseThrowable
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.util.BaseRx2Subscriber
import com.melvoza.greasy.util.GlideImageUtil
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.LocalDate

/**
 * Every view update and the follow-up request go through the held activity, and its isReceive flag
 * chooses receiver or sender wording throughout.
 */
class MissYouShareObserver(val activity: MissYouShareActivity) : BaseRx2Subscriber<Any>() {
    /**
     * The value must arrive wrapped in an io.reactivex Timed; a null event or null value skips
     * everything, while any other type fails the cast and throws.
     */
    override fun onResult(t: Any?) {
        ((t as io.reactivex.schedulers.Timed<*>?)?.value() as BaseResult<*>?)?.let { baseResult ->
            when (baseResult.code) {
                // Code 100 is the only success branch, and baseResult.data is then cast to
                // MissYouRecord without a check.
                100 -> {
                    activity.binding.ivImageLoading.visibility = View.GONE
                    activity.binding.clPosterPreview.visibility = View.VISIBLE
                    val missRecord = baseResult.data as MissYouRecord
                    val sendTime = DateTime(missRecord.dateTime)
                    // Branches are tried in order and ranges are inclusive, so a boundary hour
                    // takes the earlier range: hour 5 gets the first label, hour 8 the second, and
                    // hours 19 to 23 fall to else.
                    val period = when (sendTime.hourOfDay) {
                        in 0..5 -> "凌晨"
                        in 5..8 -> "早晨"
                        in 8..11 -> "上午"
                        in 11..13 -> "中午"
                        in 13..16 -> "下午"
                        in 16..19 -> "傍晚"
                        else -> "晚上"
                    }
                    // Counts whole calendar days between the send date and today, so a send at
                    // 23:59 yesterday gives 1 even a few minutes later.
                    val daysBetween =
                        Days.daysBetween(sendTime.toLocalDate(), LocalDate.now()).days
                    // Only 0, 1 and 2 get a prefix; 3 or more, and a negative count from a send
                    // time in the future, leave it empty.
                    val daysBetweenStr = when (daysBetween) {
                        0 -> "今天，"
                        1 -> "昨天，"
                        2 -> "前天，"
                        else -> ""
                    }
                    val from = if (activity.isReceive) "TA想我" else "我想你"
                    activity.binding.tvFrom.text = from
                    // The prefix is prepended to the full date with the Chinese weekday name, so a
                    // message sent today shows the today prefix before the year, month, day and
                    // weekday.
                    val date = daysBetweenStr + sendTime.toString("yyyy年MM月dd日 EEEE", Locale.CHINESE)
                    activity.binding.tvDate.text = date
                    activity.binding.tvPeriod.text = period
                    // 24-hour clock with seconds, e.g. 21:05:09.
                    val time = sendTime.toString("HH:mm:ss")
                    activity.binding.tvTime.text = time
                    activity.binding.tvMessage.text = missRecord.msg
                    val address = missRecord.address
                    val rose = missRecord.roseNum
                    val tlno = missRecord.tlno.toString()
                    activity.binding.tvTlno.text = tlno
                    // Null and empty address both become an empty string, so the check below
                    // treats them alike.
                    val addressStr = if (TextUtils.isEmpty(address)) "" else address
                    val sb = SpannableStringBuilder()
                    // With an address the count line starts with the who-prefix and the bold
                    // address before the count; without one the prefix joins the count directly.
                    if (!TextUtils.isEmpty(addressStr)) {

                        if (activity.isReceive) {
                            sb.inSpans(AbsoluteSizeSpan(9, true)) { append("TA在") }
                        } else {
                            sb.inSpans(AbsoluteSizeSpan(9, true)) { append("我在") }
                        }
                        // Bold and 9sp are nested so both spans cover exactly the address text.
                        sb.inSpans(StyleSpan(Typeface.BOLD)) {
                            inSpans(AbsoluteSizeSpan(9, true)) { append(addressStr) }
                        }

                        if (activity.isReceive) {
                            sb.inSpans(AbsoluteSizeSpan(9, true)) { append("，第") }
                            // The count is padded with spaces and drawn at 16sp between 9sp text
                            // so it stands out; tdno 12 renders as " 12 ".
                            sb.inSpans(AbsoluteSizeSpan(16, true)) { append(" ${missRecord.tdno} ") }
                            sb.inSpans(AbsoluteSizeSpan(9, true)) { append("次想我.") }
                        } else {
                            sb.inSpans(AbsoluteSizeSpan(9, true)) { append("，第") }
                            sb.inSpans(AbsoluteSizeSpan(16, true)) { append(" ${missRecord.tdno} ") }
                            sb.inSpans(AbsoluteSizeSpan(9, true)) { append("次想TA.") }
                        }
                    } else {
                        if (activity.isReceive) {
                            sb.inSpans(AbsoluteSizeSpan(9, true)) { append("TA第") }
                            sb.inSpans(AbsoluteSizeSpan(16, true)) { append(" ${missRecord.tdno} ") }
                            sb.inSpans(AbsoluteSizeSpan(9, true)) { append("次想我.") }
                        } else {
                            sb.inSpans(AbsoluteSizeSpan(9, true)) { append("我第") }
                            sb.inSpans(AbsoluteSizeSpan(16, true)) { append(" ${missRecord.tdno} ") }
                            sb.inSpans(AbsoluteSizeSpan(9, true)) { append("次想TA.") }
                        }
                    }
                    // SpannedString keeps an immutable copy of the builder's text and spans for
                    // the view.
                    activity.binding.tvMissCount.text = SpannedString(sb)
                    val qSb = SpannableStringBuilder()
                    // The white colour spans the whole slogan
                    qSb.inSpans(ForegroundColorSpan(Color.WHITE)) {
                        inSpans(StyleSpan(Typeface.BOLD)) {
                            inSpans(AbsoluteSizeSpan(9, true)) { append("我") }
                        }
                        inSpans(AbsoluteSizeSpan(8, true)) { append("有故事") }
                        // appendLine inserts a newline, splitting the slogan into two lines that
                        // stay inside the white span.
                        appendLine()
                        inSpans(AbsoluteSizeSpan(8, true)) { append("你有") }
                        inSpans(StyleSpan(Typeface.BOLD)) {
                            inSpans(AbsoluteSizeSpan(9, true)) { append("『腻歪』") }
                        }
                        inSpans(AbsoluteSizeSpan(8, true)) { append("？") }
                    }
                    val qF = SpannedString(qSb)
                    activity.binding.tvSlogan.text = qF

                    // Image loads are given the application instance from GreasyApp rather than
                    // the activity.
                    GlideImageUtil.loadImage(
                        GreasyApp.instance,
                        missRecord.avatarUrl,
                        activity.binding.ivAvatar
                    )
                    activity.binding.tvNickName.text = missRecord.nickName
                    // With no record image the mask is hidden and a bundled asset is chosen by
                    // send hour, using the same ranges and order as the period label so the two
                    // agree; hour 14 loads time_13_to_16.png.
                    if (missRecord.imageUrl.isNullOrEmpty()) {
                        activity.binding.ivMask.visibility = View.GONE
                        GlideImageUtil.loadImage(
                            GreasyApp.instance,
                            "file:///android_asset/miss_background/"
                                    + when (sendTime.hourOfDay) {
                                in 0..5 -> "time_00_to_05.png"
                                in 5..8 -> "time_05_to_08.png"
                                in 8..11 -> "time_08_to_11.png"
                                in 11..13 -> "time_11_to_13.png"
                                in 13..16 -> "time_13_to_16.png"
                                in 16..19 -> "time_16_to_19.png"
                                else -> "time_19_to_24.png"
                            },
                            activity.binding.background
                        )
                    } else {
                        // A remote image is shown with the mask visible over it.
                        activity.binding.ivMask.visibility = View.VISIBLE
                        GlideImageUtil.loadImage(
                            GreasyApp.instance,
                            missRecord.imageUrl,
                            activity.binding.background
                        )
                    }
                    activity.binding.ivLogo.setImageResource(R.drawable.ic_greasy_logo_244_244_01)
                    // The share is reported only on the success path, after the poster is filled,
                    // using the current user id and the activity's missId.
                    val param = PostShare(getCurrentUserId(), activity.missId, 4L)
                    val stringBaseResultObservable = activity.apiService.sharePost(param)
                    // The request runs on the io scheduler and its result is delivered on the main
                    // thread, where MissYouShareCallback can touch the activity's views.
                    stringBaseResultObservable
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(MissYouShareCallback(activity))
                }
                else -> {
                    // The ResponseThrowable built from the result supplies the message that is
                    // shown.
                    val error = ResponseThrowable(baseResult)
                    activity.tipDialog.displayMessage(error.msg, 4, 2000L)
                }
            }
        }
    }

    override fun onError(t: Throwable) {
        // Base handling runs first; the throwable is then mapped by ExceptionHandle to a
        // displayable message.
        super.onError(t)
        val err = ExceptionHandle.handleException(t)
        activity.tipDialog.displayMessage(err.msg, 3, 3000L)
    }
}
