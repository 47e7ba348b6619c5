/*
 * Fills the dynamic detail screen from one `DynamicData`, and does nothing when given null. It
 * sets the avatar, gift button, address, date, nickname and gender icon. It then rebuilds the
 * media pager and styles the title and content into one bracketed span. It also filters and sorts
 * the personal attributes and refreshes the event and message lists. All of this state lives in
 * the activity's binding and adapters, so each call overwrites whatever the previous one showed.
 */
package com.melvoza.greasy.ui.dynamic.activity

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import com.melvoza.greasy.R
import com.melvoza.greasy.persistence.entity.DynamicAttribute
import com.melvoza.greasy.persistence.entity.DynamicData
import com.melvoza.greasy.ui.dynamic.adapter.DynamicEventAdapter
import com.melvoza.greasy.util.GlideImageUtil
import com.netease.nim.uikit.common.util.sys.TimeUtil
import java.util.Collections

internal class DynamicDataUpdater(private val activity: DynamicDetailActivity): (DynamicData?) -> Unit {

    override fun invoke(data: DynamicData?) {
        // A null update leaves every view exactly as the previous call set it.
        if (data == null) return
        GlideImageUtil.loadImage(activity, data.avatarUrl, activity.binding.ivAvatar)
        // In history mode the rose button is always hidden; otherwise it shows only while the
        // dynamic has no owner.
        if (activity.isCpHistoryData) {
            activity.binding.ivBtnGiveRose.visibility = View.GONE
        } else {
            activity.binding.ivBtnGiveRose.visibility = if (data.hasOwner) View.GONE else View.VISIBLE
        }
        // `TextUtils.isEmpty` treats null as empty, so a null or blank address hides the whole
        // address row.
        activity.binding.llAddressArea.visibility = if (TextUtils.isEmpty(data.address)) View.GONE else View.VISIBLE
        val timeString: String = TimeUtil.getTimeShowString(data.addTime, false)
        activity.binding.tvDate.text = timeString
        activity.binding.tvNickName.text = data.nickName
        activity.binding.tvAddress.text = data.address
        activity.binding.imgGender.setImageResource(if (data.isMan) R.drawable.sort_male else R.drawable.sort_female)

        // 处理图片以及视频
        val mediaList = arrayListOf(*data.picList.toTypedArray(), *data.feeList.toTypedArray())
        // Pictures come before fee items, so adapter positions count pictures first. With no media
        // at all the pager is hidden, and its page counter with it.
        activity.binding.viewPager.visibility = if (mediaList.isEmpty()) View.GONE else View.VISIBLE
        activity.binding.pageIndicator.visibility = activity.binding.viewPager.visibility
        // The counter restarts at the first page on every update, e.g. 3 pictures plus 1 fee item
        // gives "1/4".
        val text = "1/${mediaList.size}"
        activity.binding.pageIndicator.text = text
        val imageAdapter = activity.imageAdapter
        // `mediaList` is a new list on each call, so this reference check holds every time and the
        // adapter always receives the new list with a full refresh.
        if (mediaList !== imageAdapter.mediaList) {
            imageAdapter.mediaList = mediaList
            imageAdapter.notifyDataSetChanged()
        }
        activity.resumeAutoPlay()

        // 处理标题或正文
        if (TextUtils.isEmpty(data.title) && TextUtils.isEmpty(data.content)) {
            activity.binding.tvContent.visibility = View.GONE
        } else {
            activity.binding.tvContent.visibility = View.VISIBLE
            // Two palettes are chosen by gender; the bracket colour is the title colour with an
            // alpha byte prepended in `#AARRGGBB` form, so it draws translucent.
            val titleTextColor = Color.parseColor(if (data.isMan) "#302c20" else "#464f5d")
            val wordCountTextColor = Color.parseColor(if (data.isMan) "#66302c20" else "#66464f5d")
            // Null parts count as 0, e.g. title "Hi" plus content "there" gives 7, which selects
            // size 27; a length of 9 or more selects 18.
            val currentInputLength = (data.title?.length ?: 0) + (data.content?.length ?: 0)
            // The size is in dp because the `AbsoluteSizeSpan` below is created with `dip = true`.
            val textSize = if (currentInputLength <= 8) {
                27
            } else {
                18
            }
            val ssb = SpannableStringBuilder()
            // Both branches build the same "『   title\ncontent   』" layout; the only difference is
            // bold content at length ≤ 8, and that case can only reach this branch.
            if (currentInputLength <= 45) {
                val sizeSpan = AbsoluteSizeSpan(textSize, true)
                val sizeStart = ssb.length
                // The opening bracket and its spaces take the translucent colour, not the title
                // colour.
                var span = ForegroundColorSpan(wordCountTextColor)
                var start = ssb.length
                ssb.append("『   ")
                ssb.setSpan(span, start, ssb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                span = ForegroundColorSpan(titleTextColor)
                // The title colour starts here but is applied only after title and content are
                // appended, so it spans both and excludes the brackets.
                val colorStart = ssb.length
                data.title?.let {
                    val styleSpan = StyleSpan(Typeface.BOLD)
                    start = ssb.length
                    ssb.append(it)
                    // Only the title is bold here; the content stays regular unless the combined
                    // length is 8 or less.
                    ssb.setSpan(styleSpan, start, ssb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                // The newline is added only when both parts are non-empty, so a lone title or lone
                // content sits straight between the brackets.
                if (!TextUtils.isEmpty(data.title) && !TextUtils.isEmpty(data.content)) {
                    ssb.append('\n')
                }
                data.content?.let {
                    if (currentInputLength <= 8) {
                        val styleSpan = StyleSpan(Typeface.BOLD)
                        start = ssb.length
                        ssb.append(it)
                        ssb.setSpan(styleSpan, start, ssb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    } else {
                        ssb.append(it)
                    }
                }
                ssb.setSpan(span, colorStart, ssb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                span = ForegroundColorSpan(wordCountTextColor)
                start = ssb.length
                ssb.append("   』")
                ssb.setSpan(span, start, ssb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                // The size span is set last, from the start of the builder to the end, so the
                // brackets scale together with the text.
                ssb.setSpan(sizeSpan, sizeStart, ssb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            } else {
                val sizeSpan = AbsoluteSizeSpan(textSize, true)
                val sizeStart = ssb.length
                var span = ForegroundColorSpan(wordCountTextColor)
                var start = ssb.length
                ssb.append("『   ")
                ssb.setSpan(span, start, ssb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                span = ForegroundColorSpan(titleTextColor)
                val colorStart = ssb.length
                data.title?.let {
                    val styleSpan = StyleSpan(Typeface.BOLD)
                    start = ssb.length
                    ssb.append(it)
                    ssb.setSpan(styleSpan, start, ssb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                if (!TextUtils.isEmpty(data.title) && !TextUtils.isEmpty(data.content)) {
                    ssb.append('\n')
                }
                data.content?.let {
                    ssb.append(it)
                }
                ssb.setSpan(span, colorStart, ssb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                span = ForegroundColorSpan(wordCountTextColor)
                start = ssb.length
                ssb.append("   』")
                ssb.setSpan(span, start, ssb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                ssb.setSpan(sizeSpan, sizeStart, ssb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            // The builder is copied into an immutable `SpannedString` before it is shown.
            activity.binding.tvContent.text = SpannedString(ssb)
        }

        // 处理个人体征
        val attrList = if (data.attrList == null || data.attrList!!.size <= 0) {
            null
        } else {
            val list = ArrayList<DynamicAttribute>()
            for (attribute in data.attrList!!) {
                if (TextUtils.isEmpty(attribute.value) || attribute.value == "0" || attribute.attrId == 1) {
                    continue
                }
                list.add(attribute)
            }
            ArrayList(list)
        }
        // The attribute list stays gone both when there were no attributes and when every one was
        // filtered out.
        activity.binding.rvDynamicDetailAttrRecycle.visibility = if (attrList?.isEmpty() == false) View.VISIBLE else View.GONE
        // Sorting with `DynamicAttributeOrderComparator` is skipped for zero or one entry.
        if (attrList != null && attrList.size > 1) {
            Collections.sort(attrList, DynamicAttributeOrderComparator())
        }
        (activity.attributeAdapter.value as DynamicDetailActivity.AttributeAdapter).setNewInstance(attrList)

        // 处理事件
        val emptyText = data.hasOwner && !activity.isCpHistoryData
        val eventList = data.eventList
        // The event list is visible only when events are non-null and non-empty.
        activity.binding.rvDynamicDetailEventRecycle.visibility = if (eventList?.isEmpty() == false) View.VISIBLE else View.GONE
        (activity.eventAdapter.value as DynamicEventAdapter).showEmptyIcon = emptyText
        (activity.eventAdapter.value as DynamicEventAdapter).notifyDataSetChanged()
        (activity.eventAdapter.value as DynamicEventAdapter).setNewInstance(eventList as MutableList<Any>?)

        // 处理评论
        val messageList = data.msgList
        // The message header, count and list are shown or hidden together, only when there is at
        // least one message.
        activity.binding.tvMessage.visibility = if (messageList?.isEmpty() == false) View.VISIBLE else View.GONE
        activity.binding.tvMessageCount.visibility = if (messageList?.isEmpty() == false) View.VISIBLE else View.GONE
        activity.binding.rvDynamicDetailMessageRecycle.visibility = if (messageList?.isEmpty() == false) View.VISIBLE else View.GONE
        // A null list counts as 0, and the count is wrapped in full-width parentheses, e.g. 3
        // messages gives "（3）".
        val size = messageList?.size ?: 0
        val messageCount = "（$size）"
        activity.binding.tvMessageCount.text = messageCount
        activity.messageAdapter.setNewInstance(messageList)
    }

}
