/*
 * Renders the share poster from a timed post-detail answer. On code 100 it swaps the loading image
 * for the preview, fills the avatar, nickname, date, title, body and gallery, and builds the
 * slogan. Only then does it record the share through sharePost, whose answer goes to
 * DynamicShareCallback. Non-100 codes and errors only show a tip through the activity's tipDialog.
 * Everything is reached through the activity's binding, so it must run on the main thread after
 * the views are inflated.
 */
package com.melvoza.greasy.ui.dynamic.activity

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View

import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.http.api.model.PostShare
import com.melvoza.greasy.http.error.ExceptionHandle
import com.melvoza.greasy.http.error.ResponseThrowable
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.persistence.entity.DynamicData
import com.melvoza.greasy.persistence.entity.GalleryMedia
import com.melvoza.greasy.util.BaseRx2Subscriber
import com.melvoza.greasy.util.GlideImageUtil

import org.joda.time.DateTime
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.Timed
import io.reactivex.android.schedulers.AndroidSchedulers

class DynamicSharePosterCallback(val activity:DynamicShareActivity) : BaseRx2Subscriber<Any?>() {
    public override fun onSuccess(t:Any?) {
        // The item must be a Timed wrapper whose value is the result; any other item type throws
        // ClassCastException here. A null item and a null value both come out as null.
        val result:BaseResult<DynamicData>? = (t as Timed<*>?)?.value() as BaseResult<DynamicData>?;
        // A null result is ignored silently.
        if (result == null) {
            return
        }
        val handleResponseCode:Int = result.code;
        // Any code other than 100 only shows a tip, and the loading state is left as it is.
        if(handleResponseCode != 100) {
            // The ResponseThrowable is built from the result only to take its message text.
            val e:ResponseThrowable = ResponseThrowable(result)
            activity.tipDialog.displayMessage(e.msg, 4, 2000L)
        } else {
            activity.binding.ivImageLoading.visibility = View.GONE
            activity.binding.clPosterPreview.visibility = View.VISIBLE
            // With code 100, data must be non-null, or this cast throws.
            val dynamicData: DynamicData = result.data as DynamicData
            // TextUtils.isEmpty treats null like an empty string, so a missing title or body hides
            // its view instead of leaving a blank gap.
            val nonEmpty: Boolean = !TextUtils.isEmpty(dynamicData.title)
            activity.binding.tvTitle.visibility = if (nonEmpty) View.VISIBLE else View.GONE
            val nonEmpty2: Boolean = !TextUtils.isEmpty(dynamicData.content)
            activity.binding.tvText.visibility = if (nonEmpty2) View.VISIBLE else View.GONE
            // Pictures come first, then fee items, each keeping its own order.
            val imageList: ArrayList<GalleryMedia> = arrayListOf(
                *dynamicData.picList.toTypedArray(),
                *dynamicData.feeList.toTypedArray()
            )
            // A new adapter is built on each successful answer and replaces whatever the list
            // showed before.
            val adapter: DynamicShareActivity.GalleryAdapter = DynamicShareActivity.GalleryAdapter(imageList)
            activity.binding.imageList.adapter = adapter
            GlideImageUtil.loadImage(
                GreasyApp.getInstance(),
                dynamicData.avatarUrl,
                activity.binding.ivAvatar
            )
            // A null nickname, title or body shows as empty text in its TextView.
            activity.binding.tvNickName.text = dynamicData.nickName;
            // Formatted in the default time zone.
            val date:DateTime = DateTime(dynamicData.addTime)
            activity.binding.tvDate.text = date.toString("yyyy年MM月dd日");
            activity.binding.tvTitle.text = dynamicData.title;
            activity.binding.tvText.text = dynamicData.content;
            // Poster slogan: white overall, bold 9sp highlights, the rest 8sp
            val builder:SpannableStringBuilder = SpannableStringBuilder()
            val color:ForegroundColorSpan = ForegroundColorSpan(Color.WHITE)
            // Still 0 here, so the colour span added last covers the whole slogan.
            val length:Int = builder.length
            // boldStart and sizeStart mark where the next styled run begins; each is set to
            // builder.length just before its append.
            var boldStart: Int = builder.length
            var sizeStart: Int = builder.length
            builder.append("我")
            // The true flag makes the size dip units.
            builder.setSpan(AbsoluteSizeSpan(9, true), sizeStart, builder.length, 17)
            builder.setSpan(StyleSpan(Typeface.BOLD), boldStart, builder.length, 17)
            sizeStart = builder.length
            builder.append("有故事")
            builder.setSpan(AbsoluteSizeSpan(8, true), sizeStart, builder.length, 17)
            // The newline gets no size span, so it takes the TextView's own size.
            builder.append('\n')
            sizeStart = builder.length
            builder.append("你有")
            builder.setSpan(AbsoluteSizeSpan(8, true), sizeStart, builder.length, 17)
            boldStart = builder.length
            sizeStart = builder.length
            builder.append("『腻歪』")
            builder.setSpan(AbsoluteSizeSpan(9, true), sizeStart, builder.length, 17)
            builder.setSpan(StyleSpan(Typeface.BOLD), boldStart, builder.length, 17)
            sizeStart = builder.length
            builder.append("？")
            builder.setSpan(AbsoluteSizeSpan(8, true), sizeStart, builder.length, 17)
            builder.setSpan(color, length, builder.length, 17)
            // An immutable copy, so later changes to builder don't reach the view.
            val buffer:SpannedString = SpannedString(builder)
            activity.binding.tvPoster.text = buffer;
            // With images present, the body text is capped at 3 lines.
            if(imageList.isNotEmpty()) {
                activity.binding.tvText.maxLines = 3;
            }
            // The share is recorded only after the poster has rendered; its result goes to
            // DynamicShareCallback.
            val observable =
                activity.apiService.sharePost(
                    PostShare(getCurrentUserId(), activity.dynamicId, 0L)
                )
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(DynamicShareCallback(activity))
        }
    }

    public override fun onError(t:Throwable) {
        // super runs first, then the handled message is shown.
        super.onError(t);
        // ExceptionHandle maps any throwable to a ResponseThrowable, and its msg is what the user
        // sees.
        val throwable:ResponseThrowable = ExceptionHandle.handleException(t)
        activity.tipDialog.displayMessage(throwable.msg, 3, 3000L)
    }

}
