/*
 * Adapter for the receive-gift popup list, with two row kinds chosen by each ReceiveGiftData's
 * itemType. Type 2 binds a GiftShow into a gift card. Type 3 binds a MissYouRecord into a card
 * showing a relative date, a time-of-day label, a styled count sentence, a background image and an
 * optional voice clip. onCreateDefViewHolder builds the matching holder, and convert casts to it
 * and calls updateData. The miss-you holder keeps the AppAudioPlayer that MissYouClickListener
 * creates, receives its progress through OnPlayListener, and releasePlayer stops and detaches it.
 */
package com.melvoza.greasy.ui.gift.adapter

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup

import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.R
import com.melvoza.greasy.databinding.ReceiveGiftMissYouRecycleItemBinding
import com.melvoza.greasy.databinding.ReceiveGiftRecycleItemBinding
import com.melvoza.greasy.http.api.model.GiftShow
import com.melvoza.greasy.http.api.model.MissYouRecord
import com.melvoza.greasy.util.GlideImageUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.netease.nimlib.sdk.media.player.OnPlayListener

import audio.AppAudioPlayer
import com.chad.library.adapter.base.util.getItemView as inflate

import java.util.Locale

import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.LocalDate

/**
 * 礼物显示Dialog的适配器
 */
class ReceiveGIftPopupAdapter : BaseQuickAdapter<ReceiveGiftData, BaseViewHolder>(0) {

    // region 适配器
    override fun getDefItemViewType(position: Int): Int {
        // The view type is the item's own itemType, so this, onCreateDefViewHolder and convert
        // must agree on the values 2 and 3.
        return data[position].itemType
    }

    override fun convert(holder: BaseViewHolder, item: ReceiveGiftData) {
        val data = item
        val type = data.itemType
        when (type) {
            2 -> {
                // The cast holds because onCreateDefViewHolder creates a GiftViewHolder for type
                // 2; any other type is left unbound here.
                val viewHolder = holder as GiftViewHolder
                val gift = data.getObj<GiftShow>()
                viewHolder.updateData(gift)
            }
            3 -> {
                val viewHolder = holder as MissYouViewHolder
                val record = data.getObj<MissYouRecord>()
                viewHolder.updateData(record)
            }
        }
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            2 -> {
                GiftViewHolder(parent.inflate(R.layout.receive_gift_recycle_item))
            }
            3 -> {
                MissYouViewHolder(parent.inflate(R.layout.receive_gift_miss_you_recycle_item))
            }
            else -> {
                // Any other type falls back to the base adapter's default holder, which convert
                // does not fill.
                super.onCreateDefViewHolder(parent, viewType)
            }
        }
    }
    // endregion


    /**
     * 礼物弹窗列表的的礼物类型ViewHolder
     */
    class GiftViewHolder constructor(view: View) : BaseViewHolder(view) {

        val binding: ReceiveGiftRecycleItemBinding = ReceiveGiftRecycleItemBinding.bind(view)

        /**
         * Set by updateData; stopAnimation reads it, so calling that before the first bind throws
         * UninitializedPropertyAccessException.
         */
        lateinit var gift:GiftShow

        fun updateData(gift: GiftShow){

            this.gift = gift

            // Converts 3 dp to pixels with rounding, e.g. density 2.75 gives 3 × 2.75 + 0.5 =
            // 8.75, which truncates to 8 px.
            val dip3ToPx = (3 * GreasyApp.getInstance().resources.displayMetrics.density + 0.5f).toInt()

            val cardView = binding.cardView

            // Only adapter positions 0, 1 and 2 get the raised card; later rows and an unbound
            // position of -1 stay flat.
            if (bindingAdapterPosition in 0..2) {
                cardView.cardElevation = dip3ToPx.toFloat()
            } else {
                cardView.cardElevation = 0f
            }

            val secondText = binding.secondText
            secondText.text = gift.label

            val firstText = binding.firstText
            firstText.text = gift.summary

            val roseNum = binding.thirdText
            roseNum.text = gift.roseNum.toString()

            // Writing an empty string when there is no name keeps a recycled row from showing the
            // previous gift's name.
            if(!gift.name.isNullOrEmpty()){
                val name = binding.fourthText
                name.text = "，${gift.name}。"
            }else{
                binding.fourthText.text = ""
            }

            // Animation gifts use a fixed local drawable; other gifts load backgroundUrl through
            // Glide.
            if(gift.isAnimationGift()){
                val background = binding.background
                background.setImageResource(R.drawable.household_gift_image)
            }else{
                val background = binding.background
                GlideImageUtil.loadImage(GreasyApp.getInstance(),gift.backgroundUrl,background)
            }

        }

        /**
         * 停止播放svg动画
         */
        fun stopAnimation() {
            if(gift.isAnimationGift()){
                val svgaImage = binding.animationView
                // Stops the SVGA view with its own clearsAfterStop setting, then clears it; this
                // only runs for animation gifts.
                svgaImage.stopAnimation(svgaImage.clearsAfterStop)
                binding.animationView.clear()
            }
        }

    }

    /**
     * 礼物弹窗列表的想念类型ViewHolder
     */
    class MissYouViewHolder constructor(view: View) : BaseViewHolder(view), OnPlayListener {

        val binding: ReceiveGiftMissYouRecycleItemBinding = ReceiveGiftMissYouRecycleItemBinding.bind(view)

        /**
         * Set by updateData and read by MissYouClickListener to get the audio URL.
         */
        lateinit var record: MissYouRecord

        fun updateData(record: MissYouRecord) {
            this.record = record

            val dip3ToPx = (3 * GreasyApp.getInstance().resources.displayMetrics.density + 0.5f).toInt()

            val cardView = binding.cardView
            if (bindingAdapterPosition in 0..2) {
                cardView.cardElevation = dip3ToPx.toFloat()
            } else {
                cardView.cardElevation = 0f
            }

            val audioButton = binding.audioButton

            // The old listener is removed first so a recycled row cannot play another record's
            // clip; a new one is attached only when an audio URL exists.
            audioButton.isClickable = false
            audioButton.setOnClickListener(null)
            if (!TextUtils.isEmpty(this.record.audioUrl)) {
                audioButton.setOnSingleClick(MissYouClickListener(this))
            }
            // The audio button and ivNoAudio are always shown exclusively, based on the same URL
            // check.
            audioButton.visibility = if (!TextUtils.isEmpty(this.record.audioUrl)) View.VISIBLE else View.GONE

            val ivNoAudio = binding.ivNoAudio
            ivNoAudio.visibility = if (TextUtils.isEmpty(this.record.audioUrl)) View.VISIBLE else View.GONE

            val playingIndicator = binding.playingIndicator
            playingIndicator.setImageLevel(0)

            val missDayOfWeek = this.record.dateTime
            val dateTime = DateTime(missDayOfWeek)

            var prefix = ""
            // Counts whole local days from the record's date to today. For example, a record at
            // 23:59 yesterday viewed at 00:01 gives 1 and the prefix "昨天，". Any other value gets
            // no prefix, including 3 or more days and a future date.
            val days = Days.daysBetween(dateTime.toLocalDate(), LocalDate.now()).days
            when (days) {
                0 -> {
                    prefix = "今天，"
                }
                1 -> {
                    prefix = "昨天，"
                }
                2 -> {
                    prefix = "前天，"
                }
            }

            val dateText = binding.dateText
            // The Chinese locale makes EEEE print the weekday name in Chinese.
            dateText.text = "$prefix${dateTime.toString("yyyy年MM月dd日 EEEE", Locale.CHINESE)}"

            val hour = dateTime.hourOfDay
            var periodPrefix = ""
            // The branches are tested in order and the first match wins. Hour 5 falls into 0..5
            // and gets "凌晨". Hour 8 gets "早晨". Hours 20–23 reach the final else.
            periodPrefix = if (hour in 0..5) {
                "凌晨"
            } else if (5 <= hour && hour < 9) {
                "早晨"
            } else if (8 <= hour && hour < 12) {
                "上午"
            } else if (11 <= hour && hour < 14) {
                "中午"
            } else if (13 <= hour && hour < 17) {
                "下午"
            } else if (16 <= hour && hour < 20) {
                "傍晚"
            } else {
                "晚上"
            }

            val periodText = binding.periodText
            periodText.text = periodPrefix

            val timeText = binding.timeText
            timeText.text = dateTime.toString("HH:mm:ss")

            val messageText = binding.messageText
            messageText.text = this.record.msg

            val address = this.record.address
            val rosesNum = this.record.roseNum
            val taNo = this.record.tlno.toString()

            val tlnoText = binding.tlnoText
            tlnoText.text = taNo



            val addressStr = if (TextUtils.isEmpty(address)) "" else address

            // The sentence is built piece by piece, each piece with an absolute size in dip: the
            // count at 24 and the rest at 14. The address portion also gets a bold span from
            // addressStart to its end.
            val spannableStringBuilder = SpannableStringBuilder()
            if(!TextUtils.isEmpty(address)){
                spannableStringBuilder.append(
                        "TA在",
                        AbsoluteSizeSpan(14, true),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                // 地址同时加粗并设置字号
                val addressStart = spannableStringBuilder.length
                spannableStringBuilder.append(
                        addressStr,
                        AbsoluteSizeSpan(14, true),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                spannableStringBuilder.setSpan(
                        StyleSpan(Typeface.BOLD),
                        addressStart,
                        spannableStringBuilder.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                spannableStringBuilder.append(
                        "，第",
                        AbsoluteSizeSpan(14, true),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                // The count is padded with a space on each side so the larger digits stand apart
                // from the smaller text.
                spannableStringBuilder.append(" ${this.record.tdno} ",
                        AbsoluteSizeSpan(24, true),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                spannableStringBuilder.append(
                        "次想我.",
                        AbsoluteSizeSpan(14, true),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }else{
                spannableStringBuilder.append(
                    "TA第",
                    AbsoluteSizeSpan(14, true),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                spannableStringBuilder.append(" ${this.record.tdno} ",
                    AbsoluteSizeSpan(24, true),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                spannableStringBuilder.append(
                    "次想我.",
                    AbsoluteSizeSpan(14, true),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            val firstMissText = binding.firstMissText
            // Wraps the builder in an immutable SpannedString before assigning it to the view.
            firstMissText.text = SpannedString(spannableStringBuilder)

            val roseText = binding.roseText
            roseText.text = "收到玫瑰 $rosesNum"


            val ivMask = binding.ivMask
            // The mask is shown only when a remote image will be loaded as the background.
            ivMask.visibility = if (!this.record.imageUrl.isNullOrEmpty()) View.VISIBLE else View.GONE

            val hasImage = !this.record.imageUrl.isNullOrEmpty()

            if (!hasImage) {
                val background = binding.background
                val time: String
                // Uses the same hour ranges and order as the period label to pick a default
                // background from assets/miss_background.
                time = if (hour in 0..5) {
                    "time_00_to_05.png"
                } else if (5 <= hour && hour < 9) {
                    "time_05_to_08.png"
                } else if (8 <= hour && hour < 12) {
                    "time_08_to_11.png"
                } else if (11 <= hour && hour < 14) {
                    "time_11_to_13.png"
                } else if (13 <= hour && hour < 17) {
                    "time_13_to_16.png"
                } else if (16 <= hour && hour < 20) {
                    "time_16_to_19.png"
                } else {
                    "time_19_to_24.png"
                }
                GlideImageUtil.loadImage(GreasyApp.getInstance(), "file:///android_asset/miss_background/$time",background)
            } else {
                val background = binding.background
                GlideImageUtil.loadImage(GreasyApp.getInstance(), this.record.imageUrl,background)
            }
        }

        /**
         * Null until the first tap on the audio button creates it; releasePlayer sets it back to
         * null.
         */
        var player: AppAudioPlayer? = null


        override fun onPrepared() {

        }

        /**
         * Maps the playback position l against the player's duration onto an image level from 0 to
         * 10000. For example, l = 1500 with a duration of 6000 gives level 2500. Any position at
         * or past the duration is clamped to 10000.
         */
        override fun onPlaying(l: Long) {
            val playingIndicator = binding.playingIndicator

            var duration: Long = 0
            if (player != null) {
                duration = player!!.duration.toLong()
            }
            // 播放进度映射到 0~10000 的图片 level
            val progress = (10000 * l / duration).toInt()

            if (progress < 10000) {
                binding.playingIndicator.setImageLevel(progress)
            } else {
                binding.playingIndicator.setImageLevel(10000)
            }
        }

        override fun onCompletion() {

        }

        override fun onInterrupt() {

        }

        override fun onError(s: String) {

        }

        /**
         * Stops playback if running, then detaches this holder as the listener so no more
         * callbacks reach it. Dropping the reference means the next tap creates a new player.
         */
        fun releasePlayer() {
            if (player != null && player!!.isPlaying) {
                player!!.stop()
            }
            if (player != null) {
                player!!.onPlayListener = null
            }
            player = null
        }

    }


}
