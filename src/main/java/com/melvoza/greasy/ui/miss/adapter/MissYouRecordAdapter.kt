/*
 * Binds a sectioned list in which header rows show a date and a count, and item rows show title,
 * rose count, time, a shortened location, audio and like markers, and a background image. Both
 * header and item entities are cast to MissYouRecord. A record with no image URL gets a bundled
 * asset chosen by the hour of its timestamp. The adapter also carries the list library's load-more
 * capability.
 */
package com.melvoza.greasy.ui.miss.adapter

import android.text.TextUtils
import androidx.constraintlayout.utils.widget.ImageFilterView
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.R
import com.melvoza.greasy.http.api.model.MissYouRecord
import com.melvoza.greasy.util.GlideImageUtil
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.module.LoadMoreModule as LoadMoreProvider
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import com.chad.library.adapter.base.entity.SectionEntity as HeaderItem

class MissYouRecordAdapter : BaseSectionQuickAdapter<HeaderItem, BaseViewHolder>(R.layout.item_record_header, R.layout.item_missyou), LoadMoreProvider {

    var useAltCount: Boolean = false
    var uploadProgressHandler: com.melvoza.greasy.ui.miss.UploadProgressHandler? = null
    var isReceiveTab: Boolean = false

    override fun convertHeader(helper: BaseViewHolder, item: HeaderItem) {
        val header = (item as MissYouRecord)
        helper.setText(R.id.date, DateTimeFormat.forPattern("").parseDateTime(header.dateTime.toString()).toString(""))
        helper.setText(
            R.id.tv_mcount,
            if (useAltCount)
                "${header.mcount}"
            else
                "${header.mcount}"
        )
    }

    override fun convert(holder: BaseViewHolder, item: HeaderItem) {
        val record = (item as MissYouRecord)
        val imageView = holder.getView<ImageFilterView>(R.id.iv_bg)
        val dateTime = DateTime(record.dateTime)
        holder.setText(R.id.title, record.tlno.toString())
        holder.setText(R.id.roseNum, record.roseNum.toString())
        holder.setText(R.id.tv_time, dateTime.toString(""))
        var location = ""
        if (!TextUtils.isEmpty(record.address)) {
            // Addresses longer than six characters are cut to their first five plus an ellipsis,
            // and the result is prefixed with #. A seven-character address shows five characters
            // and "...", while a six-character one is shown whole.
            location = "#${if (record.address!!.length > 6) "${record.address.substring(0, 5)}..." else record.address}"
        }
        holder.setGone(R.id.iv_microphone, TextUtils.isEmpty(record.audioUrl))
        holder.setText(R.id.location, location)
        holder.setGone(R.id.iv_like, !record.likeState)
        if (record.imageUrl.isNullOrEmpty()) {
            val bg = dateTime.let {
                // The when takes the first range that matches, and the ranges share their end
                // hours. So hour 5 picks the 00–05 image, hour 8 the 05–08 image, and only hours
                // 19 to 23 reach the else branch.
                when (it.hourOfDay) {
                    in 0..5 -> "time_00_to_05.png"
                    in 5..8 -> "time_05_to_08.png"
                    in 8..11 -> "time_08_to_11.png"
                    in 11..13 -> "time_11_to_13.png"
                    in 13..16 -> "time_13_to_16.png"
                    in 16..19 -> "time_16_to_19.png"
                    else -> "time_19_to_24.png"
                }
            }
            GlideImageUtil.loadImage(GreasyApp.instance, "file:///android_asset/miss_background/$bg", imageView)
        } else {
            GlideImageUtil.loadImage(GreasyApp.instance, record.imageUrl, imageView)
        }
        // The top marker is hidden exactly when the asset fallback above was used.
        holder.setGone(R.id.iv_top, record.imageUrl.isNullOrEmpty())
    }

}
