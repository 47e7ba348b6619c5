/*
 * Drives a multi-type RecyclerView feed in which each MainItemData row is drawn by one of four
 * view holders chosen from its itemType. Those holders show miss-you cards, location cards, diary
 * entries and gift cards. The adapter creates a holder in onCreateDefViewHolder and then calls its
 * bindData from convert, so every holder extends InnerViewHolder and first runs its shared icon
 * logic. The readOnly flag is shared state: it decides which child views register for clicks and
 * which share or message controls the inner holders show. The diary holder also writes state back
 * onto the item: expand or collapse of long text, and a placeholder event.
 */
package com.melvoza.greasy.ui.main.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.MultiActionListener
import com.melvoza.greasy.R
import com.melvoza.greasy.databinding.MainDynamicRecycleItemBinding
import com.melvoza.greasy.databinding.MainGiftRecycleItemBinding
import com.melvoza.greasy.databinding.MainMissYouRecycleItemBinding
import com.melvoza.greasy.databinding.MainWhereLocationRecycleItemBinding
import com.melvoza.greasy.http.api.model.MainItemData
import com.melvoza.greasy.persistence.entity.DynamicEvent
import com.melvoza.greasy.persistence.entity.DynamicMessage
import com.melvoza.greasy.persistence.entity.GalleryMedia
import com.melvoza.greasy.ui.dynamic.adapter.DynamicEventAdapter
import com.melvoza.greasy.ui.dynamic.adapter.DynamicListImageAdapter
import com.melvoza.greasy.ui.dynamic.adapter.DynamicListMessageAdapter
import com.melvoza.greasy.util.GlideImageUtil
import com.melvoza.greasy.util.calendar.Calendar
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.business.session.emoji.ImageSpanAlignCenter
import com.netease.nim.uikit.business.session.emoji.MoonUtil

import com.melvoza.greasy.util.ScreenUtils
import lunar.LunarCalendarHelper
import com.chad.library.adapter.base.module.LoadMoreModule as EmptyStateAdapter
import com.chad.library.adapter.base.util.getItemView

import kotlin.math.min

import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat

/**
 * Adapter for the main feed; when readOnly is true no child click ids are registered, and the
 * inner holders hide their share and message controls.
 */
class MainAdapter @JvmOverloads constructor(
    val readOnly: Boolean = false
) : BaseMultiItemQuickAdapter<MainItemData, BaseViewHolder>(), EmptyStateAdapter {
    companion object {
        /**
         * Pool of mark icons that InnerViewHolder picks from at random on each bind; ring 9 is not
         * in the pool and is kept for the row at position 1.
         */
        @JvmField
        val ICON_IDS = arrayOf(
            R.drawable.ic_diamond_ring_1,
            R.drawable.ic_diamond_ring_2,
            R.drawable.ic_diamond_ring_3,
            R.drawable.ic_diamond_ring_4,
            R.drawable.ic_diamond_ring_5,
            R.drawable.ic_diamond_ring_6,
            R.drawable.ic_diamond_ring_7,
            R.drawable.ic_diamond_ring_8,
            R.drawable.ic_diamond_ring_0
        )
    }

    /**
     * Child clicks on these views reach the adapter's child-click listener only when they are
     * registered here, so in read-only mode taps on share, rose, message and subtitle views
     * produce no callback.
     */
    init {
        if (!readOnly) {
            addChildClickViewIds(R.id.iv_btn_share)
            addChildClickViewIds(R.id.iv_btn_give_rose)
            addChildClickViewIds(R.id.ll_dynamic_message)
            addChildClickViewIds(R.id.tv_sub_title)
        }
    }

    /**
     * The row type comes straight from the item, so the itemType values must match the cases
     * handled in onCreateDefViewHolder.
     */
    override fun getDefItemViewType(position: Int): Int {
        return data[position].itemType
    }

    /**
     * The cast relies on every holder built by onCreateDefViewHolder extending InnerViewHolder;
     * the per-type rendering then happens in the overridden bindData.
     */
    override fun convert(helper: BaseViewHolder, item: MainItemData) {
        val holder = helper as InnerViewHolder
        holder.bindData(item)
    }

    /**
     * Maps view type 0 to diary, 1 to gift, 3 to location and 4 to miss-you. The two listener
     * fields are read once, when the diary holder is built, so they must be set before the list
     * first creates holders; later assignments do not reach holders that already exist.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            0 ->
                MainDynamicViewHolder(parent.getItemView(R.layout.main_dynamic_recycle_item), imageClickListener, eventClickListener)
            1 ->
                MainGiftViewHolder(parent.getItemView(R.layout.main_gift_recycle_item))
            3 ->
                MainWhereLocationViewHolder(parent.getItemView(R.layout.main_where_location_recycle_item))
            4 ->
                MainMissYouViewHolder(parent.getItemView(R.layout.main_miss_you_recycle_item))
            else -> super.onCreateDefViewHolder(parent, viewType) as InnerViewHolder
        }
    }

    /**
     * Passed into each diary holder and then into its image grid adapter; null means image taps
     * are not reported.
     */
    var imageClickListener: ((images: ArrayList<GalleryMedia>, pos: Int, here: Int) -> Unit)? = null
    /**
     * Passed into each diary holder; the holder stores it, but bindData itself does not call it.
     */
    var eventClickListener: ((code: Int, event: DynamicEvent) -> Unit)? = null

    /**
     * Base for all rows; bindData sets the optional icon_image view, which layouts without that id
     * simply skip.
     */
    abstract class InnerViewHolder(view: View) : BaseViewHolder(view) {
        open fun bindData(item: MainItemData) {
            val markImageView = getViewOrNull<ImageView>(R.id.icon_image)
            // Position 1 always gets ring 9, and every other row draws a new random ring on each
            // bind, so a row's icon can change whenever it is rebound.
            if (bindingAdapterPosition == 1) {
                markImageView?.setImageResource(R.drawable.ic_diamond_ring_9)
            } else markImageView?.setImageResource(ICON_IDS.random())
        }
    }

    /**
     * 想你
     */
    inner class MainMissYouViewHolder(view: View) : InnerViewHolder(view) {
        /**
         * Inner class so that it can read the adapter's readOnly flag.
         */
        val binding = MainMissYouRecycleItemBinding.bind(view)
        override fun bindData(item: MainItemData) {
            super.bindData(item)
            binding.run {
                ivBtnShare.visibility = if (readOnly) View.GONE else View.VISIBLE

                GlideImageUtil.loadImage(
                    GreasyApp.getInstance(),
                    item.avatarUrl,
                    ivAvatar
                )
                // Cleared first because holders are reused and the subtitle is rebuilt from
                // scratch below.
                tvSubTitle.text = ""
                val builder = SpannableStringBuilder()
                // hasOwner chooses whether the sentence speaks from the owner's side or the
                // partner's side; the ending picked at 157 mirrors this choice.
                if (item.hasOwner) {
                    builder.append("我在")
                } else {
                    builder.append("Ta在")
                }
                // 地点
                if (!TextUtils.isEmpty(item.address)) {
                    // When the address is empty, a fixed fallback word is used so the sentence
                    // still reads through.
                    builder.append(item.address)
                } else builder.append("这")
                // Sizes the heart icon to 25dp in pixels, rounded to nearest; for example, at
                // density 3.0 this gives 75 + 0.5 = 75.5, truncated to 75 px on each side.
                val drawable = itemView.resources.getDrawable(R.drawable.ic_favorite)
                drawable.setBounds(
                    0, 0,
                    (25 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt(),
                    (25 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
                )
                // The "❤" character is only a carrier: the ImageSpanAlignCenter span draws the
                // sized drawable in its place, centred on the text line.
                builder.append(
                    "❤", ImageSpanAlignCenter(drawable, false), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                if (item.hasOwner) {
                    builder.append("你了")
                } else builder.append("我了")
                tvSubTitle.text = SpannedString(builder)
                // The same DateTime is used for the date label and, when no image is set, for
                // choosing the time-of-day background below.
                val dateTime = DateTime(item.dateTime)
                val dateText = dateTime.toString("yyyy年MM月dd日 HH:mm:ss")
                tvDate.text = dateText
                // A cover that differs when an audio URL exists marks the card as having a voice
                // clip.
                val coverId = if (!TextUtils.isEmpty(item.audioUrl)) {
                    R.drawable.ic_main_miss_cover_has
                } else R.drawable.ic_main_miss_cover
                ivAudio.setImageResource(coverId)
                val subtitle = if (!TextUtils.isEmpty(item.title)) {
                    item.title
                } else "···"
                tvTitle.text = subtitle
                tvMissContent.text = item.content
                val countText = item.num.toString()
                tvTotal.text = countText
                tvExtra.text = item.extra
                // The mask is shown only over a user image, never over the built-in time-of-day
                // backgrounds.
                ivMask.visibility = if (
                    !TextUtils.isEmpty(item.imageUrl)
                ) View.VISIBLE else View.GONE
                // 背景
                if (!TextUtils.isEmpty(item.imageUrl)) {
                    GlideImageUtil.loadImage(
                        GreasyApp.getInstance(),
                        item.imageUrl,
                        background
                    )
                } else {
                    // Uses the hour of the item's own timestamp, not the current time, to pick a
                    // bundled background.
                    val hourOfDay = dateTime.hourOfDay
                    val action = when {
                        // The ranges are inclusive and share their endpoints, so the first match
                        // wins: hour 5 picks time_00_to_05, hour 8 picks time_05_to_08, and hours
                        // 19 to 23 reach the else branch.
                        hourOfDay in 0..5 -> "time_00_to_05"
                        hourOfDay in 5..8 -> "time_05_to_08"
                        hourOfDay in 8..11 -> "time_08_to_11"
                        hourOfDay in 11..13 -> "time_11_to_13"
                        hourOfDay in 13..16 -> "time_13_to_16"
                        hourOfDay in 16..19 -> "time_16_to_19"
                        else -> "time_19_to_24"
                    }
                    GlideImageUtil.loadImage(
                        GreasyApp.getInstance(),
                        "file:///android_asset/miss_background/$action.png",
                        background
                    )
                }
            }
        }
    }

    /**
     * 甜蜜定位
     */
    class MainWhereLocationViewHolder(
        view: View
    ) : InnerViewHolder(view) {
        /**
         * Nested rather than inner because it never reads readOnly; the layout has no share button
         * to hide.
         */
        val binding = MainWhereLocationRecycleItemBinding.bind(view)
        override fun bindData(item: MainItemData) {
            super.bindData(item)
            binding.run {
                // ivAvatar and ivAvatarOne both show the item's own avatar, while ivAvatarTwo
                // shows cpHeadPic.
                GlideImageUtil.loadImage(
                    GreasyApp.getInstance(),
                    item.avatarUrl,
                    ivAvatar
                )
                GlideImageUtil.loadImage(
                    GreasyApp.getInstance(),
                    item.avatarUrl,
                    ivAvatarOne
                )
                GlideImageUtil.loadImage(
                    GreasyApp.getInstance(),
                    item.cpHeadPic,
                    ivAvatarTwo
                )
                // Reset so that a recycled holder does not keep the previous row's title when no
                // branch below sets one.
                tvTitle.text = ""
                // With no messages, the message list is hidden, and the title is a sentence built
                // from the address; if the address is null the title stays empty.
                if (item.msgList.isNullOrEmpty()) {
                    setMessageList(null)
                    val address = item.address
                    if (address != null) {
                        tvTitle.text = "我在" + address + "附近，在那呢？"
                    }
                } else {
                    // Only the first message is used. A type other than 1 is rendered as title
                    // text, and type 1 goes into the embedded message list instead.
                    val message = item.msgList?.firstOrNull()
                    if (message != null) {
                        if (message.type != 1) {
                            setMessageList(null)
                            // MoonUtil turns emoji tags in the text into image spans, scaled by
                            // 0.35 and drawn in white.
                            tvTitle.text = MoonUtil.makeSpannableStringTags(
                                NimUIKit.getContext(),
                                message.text,
                                0.35f,
                                Color.WHITE,
                                false
                            )
                        } else {
                            setMessageList(arrayListOf(message))
                        }
                    } else {
                        setMessageList(null)
                    }
                }
                // Uses the short two-digit-year format, the same as the gift card.
                val dateTime = DateTime(item.dateTime)
                val dateText = dateTime.toString("yy/MM/dd HH:mm")
                tvDate.text = dateText
            }
        }

        /**
         * Shows the embedded message list only for a non-empty list and attaches a new adapter on
         * every call, so passing null both hides the list and drops the old rows.
         */
        @SuppressLint("SetTextI18n")
        fun setMessageList(msgList: ArrayList<DynamicMessage>?) {
            binding.run {
                includeMessage.rvMainMessageRecycle.visibility = if (
                    !msgList.isNullOrEmpty()
                ) View.VISIBLE else View.GONE
                includeMessage.rvMainMessageRecycle.adapter =
                    DynamicListMessageAdapter(msgList, false)
            }
        }
    }

    /**
     * 日记
     */
    inner class MainDynamicViewHolder(
        view: View,
        val imageClickListener: ((images: ArrayList<GalleryMedia>, pos: Int,
                                  flag: Int) -> Unit)? = null,
        val eventClickListener: ((code: Int,
                                  event: DynamicEvent) -> Unit)? = null
    ) : InnerViewHolder(view) {
        /**
         * Inner class so that bindData can read readOnly; its two listener properties hide the
         * adapter's fields of the same name and hold the values captured at creation.
         */
        val binding = MainDynamicRecycleItemBinding.bind(view)

        /**
         * The decoration is added in init rather than in bindData, so a reused holder does not
         * stack one more spacing decoration on each rebind.
         */
        init {
            binding.rvDynamicListEventRecycle.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // Adds 8dp, rounded to pixels, to the right of every event chip; for example,
                    // at density 2.0 this is 16.5, giving 16 px.
                    outRect.right = (8 * GreasyApp.getInstance().resources.displayMetrics.density + 0.5f).toInt()
                }
            })
        }

        override fun bindData(item: MainItemData) {
            super.bindData(item)
            binding.run {
                // The background image is a sex-specific artwork, and setContentText picks its
                // text colours from the same isMan flag.
                val sexIconId = if (item.isMan) {
                    R.drawable.ic_sex_boy
                } else R.drawable.ic_sex_girl
                background.setImageResource(sexIconId)
                GlideImageUtil.loadImage(
                    GreasyApp.getInstance(),
                    item.avatarUrl,
                    ivAvatar
                )
                tvHeadTitle.text = item.headTitle
                tvSubTitle.text = item.subTitle
                // 是否为一个人的
                ivBtnGiveRose.visibility = if (item.hasOwner) View.GONE else View.VISIBLE
                // These four views are hidden first so that a recycled holder starts clean; each
                // is shown again below only when its data is present.
                tvAttrText.visibility = View.GONE
                gridImageView.visibility = View.GONE
                rvDynamicListEventRecycle.visibility = View.GONE
                includeMessage.rvMainMessageRecycle.visibility = View.GONE
                ivBtnShare.visibility = if (readOnly) View.GONE else View.VISIBLE
                llDynamicMessage.visibility = if (readOnly) View.GONE else View.VISIBLE
                setContentText(item)
                // The result is null when attrList is null or empty. Otherwise it drops entries
                // whose value is empty or exactly "0", so a zero cost or zero day count is not
                // shown.
                val dynamicAttributes = item.attrList?.takeIf { list ->
                    list.isNotEmpty()
                }?.filter { attribute ->
                    !TextUtils.isEmpty(attribute.value) && attribute.value != "0"
                }?.toMutableList()
                // Sorting is skipped for zero or one entry, where order cannot change.
                if (dynamicAttributes != null && dynamicAttributes.size > 1) {
                    // 按照顺序排序
                    dynamicAttributes.sortWith(DynamicOrderComparator())
                }
                // Builds one line per attribute. Ids 1, 4 and unknown ids give empty strings, so
                // they leave blank lines between real ones.
                val text = dynamicAttributes?.joinToString("\n") { itemV ->
                    when (itemV.attrId) {
                        1 -> ""
                        2 -> {
                            var calendar = Calendar()
                            if (!TextUtils.isEmpty(itemV.value)) {
                                // Accepts four digits, a separator, one or two digits, the same
                                // separator again, and one or two digits; the \1 backreference
                                // rejects mixed separators such as "/" with "-".
                                if ("\\d{4}(.)\\d{1,2}\\1\\d{1,2}".toRegex().matches(
                                        itemV.value!!
                                    )) {
                                    // The separator sits at index 4, right after the year. A
                                    // single quote is doubled because the Joda pattern below wraps
                                    // the separator in quotes as a literal.
                                    val sep = itemV.value!![4].toString().replace("'", "''")
                                    val dateTime = LocalDate.parse(
                                        itemV.value,
                                        DateTimeFormat.forPattern("yyyy'$sep'MM'$sep'dd")
                                    )
                                    calendar.year = dateTime.year
                                    calendar.month = dateTime.monthOfYear
                                    calendar.day = dateTime.dayOfMonth
                                    // Treats the matched value as a solar date and fills in its
                                    // lunar fields.
                                    LunarCalendarHelper.updateLunarCalendarBySun(calendar)
                                } else {
                                    // Any other non-empty value is handed to the lunar parser; if
                                    // that returns null, the empty Calendar is kept and is
                                    // reported as not available.
                                    val lunarCalendar = LunarCalendarHelper.getCalendarByLun(itemV.value)
                                    if (lunarCalendar != null) {
                                        calendar = lunarCalendar
                                    }
                                }
                            }
                            "那天：${
                                if (calendar.isAvailable) {
                                    val time = LocalDate(calendar.timeInMillis).toString("yyyy/MM/dd")
                                    "$time（${LunarCalendarHelper.getChineseDay(calendar.lunarCalendar)}）"
                                } else ""
                            }"
                        }
                        3 -> "花销：￥${itemV.value}"
                        4 -> ""
                        5 -> "天数：${itemV.value}天"
                        else -> ""
                    }
                }
                // A text made only of newlines counts as empty. For example, attributes with ids 1
                // and 4 give "\n", so the view stays hidden.
                tvAttrText.visibility = if (!text.isNullOrEmpty() && text.replace("\n", "").isNotEmpty()) {
                    View.VISIBLE
                } else View.GONE
                tvAttrText.text = text
                // 画面展示
                val result = arrayListOf(*item.picList!!.toTypedArray(), *item.feeList!!.toTypedArray())
                gridImageView.visibility = if (result.isEmpty()) View.GONE else View.VISIBLE
                gridImageView.adapter = (
                    DynamicListImageAdapter(
                        bindingAdapterPosition,
                        result,
                        imageClickListener
                    )
                )
                // Only the owner, outside read-only mode, gets the placeholder event. It is added
                // to the item's own eventList, so it persists on the model, and the eventId -1
                // check keeps rebinds from adding a second one.
                val selfMoment = item.hasOwner
                val canDelete = selfMoment && !readOnly
                val eventList = item.eventList
                if (canDelete) {
                    if (eventList != null && !eventList.any { it.eventId == -1L }) {
                        eventList.add(DynamicEvent(-1L, -1L, "", ""))
                    }
                }
                rvDynamicListEventRecycle.visibility = if (!eventList.isNullOrEmpty()) {
                    View.VISIBLE
                } else View.GONE
                // A new event adapter is built on each bind, and showEmptyIcon follows the same
                // canDelete rule that decided the placeholder.
                val adapter = DynamicEventAdapter()
                adapter.showEmptyIcon = canDelete
                adapter.notifyDataSetChanged()
                adapter.setOnItemClickListener(MultiActionListener(
                    adapter,
                    this@MainDynamicViewHolder,
                    1
                ))
                adapter.setList(eventList)
                rvDynamicListEventRecycle.adapter = adapter
                val msgList = item.msgList
                includeMessage.rvMainMessageRecycle.visibility = if (
                    !msgList.isNullOrEmpty()
                ) View.VISIBLE else View.GONE
                // Unlike the location card, this constructs the message adapter with the list
                // alone.
                includeMessage.rvMainMessageRecycle.adapter =
                    DynamicListMessageAdapter(msgList)
            }
        }

        /**
         * Builds the bracketed body text; the layout depends on whether text exists, on the item's
         * expand flag, and on the combined length of title plus content.
         */
        private fun setContentText(data: MainItemData) {
            val timeColor = Color.parseColor(if (data.isMan) "#302c20" else "#464f5d")
            // The same colour as timeColor with alpha 0x66, about 40% opacity, used for the
            // brackets.
            val visibleColor = Color.parseColor(if (data.isMan) "#66302c20" else "#66464f5d")
            val canStatus = !TextUtils.isEmpty(data.title) || !TextUtils.isEmpty(data.content)
            // With neither title nor content, a placeholder "···" is shown between the brackets at
            // 27dp, and the method returns early.
            if (!canStatus) {
                val builder = SpannableStringBuilder()
                // The true flag makes the size dip-based, and the span is later applied across the
                // whole text.
                val hllSpan = AbsoluteSizeSpan(27, true)
                val lltSpan = ForegroundColorSpan(visibleColor)
                var start = builder.length
                builder.append("『   ")
                builder.setSpan(lltSpan, start, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                val timeSpan = ForegroundColorSpan(timeColor)
                start = builder.length
                builder.append("···")
                builder.setSpan(timeSpan, start, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                val endSpan = ForegroundColorSpan(visibleColor)
                start = builder.length
                builder.append("   』")
                builder.setSpan(endSpan, start, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                builder.setSpan(hllSpan, 0, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                binding.tvContent.text = SpannedString(builder)
                return
            }
            // 未点中链接时把抬起事件交给最近的可点击父布局
            binding.tvContent.movementMethod = object : LinkMovementMethod() {
                override fun onTouchEvent(
                    widget: TextView?,
                    buffer: Spannable?,
                    event: MotionEvent?
                ): Boolean {
                    // super returns true only when the touch was handled by a link span.
                    val touch = super.onTouchEvent(widget, buffer, event)
                    if (!touch) {
                        val parent = widget?.parent
                        if (event != null && event.action == MotionEvent.ACTION_UP && parent is ViewGroup) {
                            var grandPa: ViewGroup = parent
                            // Checks the direct parent and up to ten more ancestors, eleven in
                            // all, and clicks the first clickable one.
                            for (i in 0..10) {
                                if (grandPa.isClickable) {
                                    grandPa.performClick()
                                    return touch
                                }
                                grandPa = grandPa.parent as ViewGroup
                            }
                        }
                    }
                    return touch
                }
            }
            // The length counts title and content only, not the "--" joiner. For example, a title
            // of 3 and content of 6 gives 9, which is over 8 and so selects the 18dp font.
            val length = (data.title?.length ?: 0) + (data.content?.length ?: 0)
            val fontSize = if (length > 8) 18 else 27

            // The expand state lives on the item, so it survives recycling and rebinds of this
            // row.
            val isOpen = data.isTextExpand
            val builder = SpannableStringBuilder()
            if (isOpen) { // 展开
                // Expanded long text shows everything and ends with a gray collapse link.
                if (length > 45) {
                    val hllSpan = AbsoluteSizeSpan(fontSize, true)
                    val lltSpan = ForegroundColorSpan(visibleColor)
                    var start = builder.length
                    builder.append("『   ")
                    builder.setSpan(lltSpan, start, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    val timeSpan = ForegroundColorSpan(timeColor)
                    start = builder.length
                    // The title is always bold.
                    if (!TextUtils.isEmpty(data.title)) {
                        val value = data.title
                        val boldSpan = StyleSpan(Typeface.BOLD)
                        val strs = builder.length
                        builder.append(value)
                        builder.setSpan(boldSpan, strs, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                    // The "--" joiner appears only when both parts exist.
                    if (!TextUtils.isEmpty(data.title) && !TextUtils.isEmpty(data.content)) {
                        builder.append("--")
                    }
                    if (!TextUtils.isEmpty(data.content)) {
                        builder.append(data.content)
                    }
                    // A single colour span covers title, joiner and content together.
                    builder.setSpan(timeSpan, start, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    val clickColor = Color.parseColor("#cbcbcb")
                    // Tapping collapses the text: the flag flips on the item and the method
                    // rebuilds the text in place without rebinding the row.
                    val clickSpan = object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            data.isTextExpand = false
                            setContentText(data)
                        }

                        // The link is drawn gray and without the default underline.
                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.color = clickColor
                            ds.isUnderlineText = false
                        }
                    }
                    start = builder.length
                    builder.append("收起")
                    builder.setSpan(clickSpan, start, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    val endSpan = ForegroundColorSpan(visibleColor)
                    start = builder.length
                    builder.append("   』")
                    builder.setSpan(endSpan, start, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    // The size span goes on last so that it covers every segment added above.
                    builder.setSpan(hllSpan, 0, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                } else {
                    val hllSpan = AbsoluteSizeSpan(fontSize, true)
                    val lltSpan = ForegroundColorSpan(visibleColor)
                    var start = builder.length
                    builder.append("『   ")
                    builder.setSpan(lltSpan, start, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    val timeSpan = ForegroundColorSpan(timeColor)
                    start = builder.length
                    if (!TextUtils.isEmpty(data.title)) {
                        val value = data.title
                        val boldSpan = StyleSpan(Typeface.BOLD)
                        val strs = builder.length
                        builder.append(value)
                        builder.setSpan(boldSpan, strs, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                    if (!TextUtils.isEmpty(data.title) && !TextUtils.isEmpty(data.content)) {
                        builder.append("--")
                    }
                    if (!TextUtils.isEmpty(data.content)) {
                        if (length > 8) {
                            builder.append(data.content)
                        } else {
                            val boldSpan = StyleSpan(Typeface.BOLD)
                            val strs = builder.length
                            builder.append(data.content)
                            builder.setSpan(boldSpan, strs, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        }
                    }
                    builder.setSpan(timeSpan, start, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    val endSpan = ForegroundColorSpan(visibleColor)
                    start = builder.length
                    builder.append("   』")
                    builder.setSpan(endSpan, start, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    builder.setSpan(hllSpan, 0, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            } else { // 隐藏
                // Collapsed long text is joined first and then cut to 45 characters. For example,
                // a title of 10 and content of 40 gives 52 characters with the joiner, so only the
                // first 45 are shown.
                if (length > 45) {
                    val hllSpan = AbsoluteSizeSpan(fontSize, true)
                    val lltSpan = ForegroundColorSpan(visibleColor)
                    var start = builder.length
                    builder.append("『   ")
                    builder.setSpan(lltSpan, start, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    val timeSpan = ForegroundColorSpan(timeColor)
                    start = builder.length
                    val strBuilder = StringBuilder()
                    if (!TextUtils.isEmpty(data.title)) {
                        strBuilder.append(data.title)
                    }
                    if (!TextUtils.isEmpty(data.title) && !TextUtils.isEmpty(data.content)) {
                        strBuilder.append("--")
                    }
                    if (!TextUtils.isEmpty(data.content)) {
                        strBuilder.append(data.content)
                    }
                    // min guards the cut; because length excludes the joiner, the joined string
                    // can be up to 2 characters longer than length.
                    val visibleText = strBuilder.substring(0, min(strBuilder.length, 45))
                    val spannableString = SpannableString(visibleText)
                    if (!TextUtils.isEmpty(data.title)) {
                        val boldSpan = StyleSpan(Typeface.BOLD)
                        // Bolds only the title's share of the cut text. With a 50-character title,
                        // all 45 visible characters are bold.
                        spannableString.setSpan(
                            boldSpan, 0, min(data.title!!.length, spannableString.length),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }
                    builder.append(spannableString)
                    builder.setSpan(timeSpan, start, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    val clickColor = Color.parseColor("#cbcbcb")
                    // Tapping expands the text: the flag flips on the item and the text is rebuilt
                    // in place.
                    val clickSpan = object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            data.isTextExpand = true
                            setContentText(data)
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.color = clickColor
                            ds.isUnderlineText = false
                        }
                    }
                    start = builder.length
                    builder.append("展开")
                    builder.setSpan(clickSpan, start, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    val endSpan = ForegroundColorSpan(visibleColor)
                    start = builder.length
                    builder.append("   』")
                    builder.setSpan(endSpan, start, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    builder.setSpan(hllSpan, 0, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                } else {
                    val hllSpan = AbsoluteSizeSpan(fontSize, true)
                    val lltSpan = ForegroundColorSpan(visibleColor)
                    var start = builder.length
                    builder.append("『   ")
                    builder.setSpan(lltSpan, start, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    val timeSpan = ForegroundColorSpan(timeColor)
                    start = builder.length

                    if (!TextUtils.isEmpty(data.title)) {
                        val value = data.title
                        val boldSpan = StyleSpan(Typeface.BOLD)
                        val strs = builder.length
                        builder.append(value)
                        builder.setSpan(boldSpan, strs, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                    if (!TextUtils.isEmpty(data.title) && !TextUtils.isEmpty(data.content)) {
                        builder.append("--")
                    }
                    if (!TextUtils.isEmpty(data.content)) {
                        if (length > 8) {
                            builder.append(data.content)
                        } else {
                            val boldSpan = StyleSpan(Typeface.BOLD)
                            val strs = builder.length
                            builder.append(data.content)
                            builder.setSpan(boldSpan, strs, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        }
                    }
                    builder.setSpan(timeSpan, start, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

                    val endSpan = ForegroundColorSpan(visibleColor)
                    start = builder.length
                    builder.append("   』")
                    builder.setSpan(endSpan, start, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    builder.setSpan(hllSpan, 0, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
            // The builder is copied into an immutable SpannedString before it is set on the view.
            binding.tvContent.text = SpannedString(builder)
        }
    }

    /**
     * 礼物
     */
    class MainGiftViewHolder(view: View) : InnerViewHolder(view) {
        /**
         * Nested rather than inner because it never reads readOnly.
         */
        val binding = MainGiftRecycleItemBinding.bind(view)
        override fun bindData(item: MainItemData) {
            super.bindData(item)
            GlideImageUtil.loadImage(
                GreasyApp.getInstance(),
                item.avatarUrl,
                binding.ivAvatar
            )
            binding.tvHeadTitle.text = item.headTitle
            // Uses the same two-digit-year format as the location card.
            val timeText = DateTime(item.dateTime).toString("yy/MM/dd HH:mm")
            binding.tvDate.text = timeText
            // The card background comes from bgUrl and the gift picture from imageUrl, two
            // separate fields.
            GlideImageUtil.loadImage(
                GreasyApp.getInstance(),
                item.bgUrl,
                binding.background
            )
            GlideImageUtil.loadImage(
                GreasyApp.getInstance(),
                item.imageUrl,
                binding.ivGiftImage
            )
            binding.tvGiftTitle.text = item.title
            binding.tvExtra.text = item.extra
        }
    }
}
