/*
 * Binds each DynamicData item into the item_dynamic row: name, time and address, a badge image,
 * avatar and gender icon, a styled quoted body text, an attribute summary, a media grid, an event
 * strip and a message list. convert runs on every bind and first hides the four optional sections,
 * then sets each one visible only when its data is non-empty. The ViewHolder caches the row views
 * and renders the body text, reading and writing the item's isTextExpand flag so that the expand
 * and collapse links rebuild the text in place. Taps on photos and events leave through the two
 * listener properties, while taps on four child views go through the adapter's child click
 * mechanism.
 */
package com.melvoza.greasy.ui.dynamic.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.text.Spannable
import android.text.Spanned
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
import com.melvoza.greasy.R
import com.melvoza.greasy.persistence.entity.DynamicData
import com.melvoza.greasy.persistence.entity.DynamicEvent
import com.melvoza.greasy.persistence.entity.GalleryMedia
import com.melvoza.greasy.ui.dynamic.widget.DynamicListPhotoGridImageView
import com.melvoza.greasy.util.GlideImageUtil
import com.melvoza.greasy.util.calendar.Calendar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.netease.nim.uikit.common.util.sys.TimeUtil

import lunar.LunarCalendarHelper

import kotlin.math.min

import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat

import com.chad.library.adapter.base.module.LoadMoreModule

/**
 * Mixes in LoadMoreModule for the library's load-more support. photoClickListener is read at bind
 * time and eventClickListener at click time, so only the photo listener must be assigned before
 * rows are bound.
 */
class DynamicListAdapter : BaseQuickAdapter<DynamicData, DynamicListAdapter.ViewHolder>(R.layout.item_dynamic), LoadMoreModule {
    /**
     * Captured by each row's DynamicListImageAdapter during convert, so rows bound before this is
     * assigned keep the value that was current at their bind.
     */
    var photoClickListener: ((images: ArrayList<GalleryMedia>, position: Int, overlayViewId: Int) -> Unit)? = null
    /**
     * Gets the row's binding position at tap time and the tapped event, which can be the
     * placeholder with eventId -1 that is added for owners.
     */
    var eventClickListener: ((position: Int, event: DynamicEvent) -> Unit)? = null

    /**
     * Pool for the random badge of every row except position 0, which always uses
     * img_dynamic_default_avatar0.
     */
    val defaultAvatarIds = arrayOf(
        R.drawable.img_dynamic_default_avatar2,
        R.drawable.img_dynamic_default_avatar3,
        R.drawable.img_dynamic_default_avatar4,
        R.drawable.img_dynamic_default_avatar5,
        R.drawable.img_dynamic_default_avatar6,
        R.drawable.img_dynamic_default_avatar7,
        R.drawable.img_dynamic_default_avatar8,
        R.drawable.img_dynamic_default_avatar9,
        R.drawable.img_dynamic_default_avatar1
    )

    /**
     * These child views send their taps to the adapter's child click listener rather than to the
     * row click.
     */
    init {
        addChildClickViewIds(R.id.isSendRoseTextView)
        addChildClickViewIds(R.id.isCommentImageView)
        addChildClickViewIds(R.id.isForwardImageView)
        addChildClickViewIds(R.id.addressTextView)
    }

    /**
     * Each optional section is reset to GONE first, and its final visibility is then decided from
     * this item's own data.
     */
    override fun convert(holder: ViewHolder, item: DynamicData) {
        val data = item
        // Items with hasOwner set hide the owner action view, and all other items show it.
        holder.ownerActionView.visibility = if (data.hasOwner) View.GONE else View.VISIBLE
        val attributeView = holder.attrView
        attributeView.visibility = View.GONE
        val photoGridView = holder.photoGridView
        photoGridView.visibility = View.GONE
        val eventListView = holder.eventListView
        eventListView.visibility = View.GONE
        val msgListView = holder.messageListView
        msgListView.visibility = View.GONE

        holder.nicknameView.text = data.nickName
        // The label is the formatted addTime plus the publish word, with " · " and the address
        // appended only when address is non-empty.
        val showString: String = TimeUtil.getTimeShowString(data.addTime, false)
        holder.timeView.text =
            if (!TextUtils.isEmpty(data.address)) "$showString 发布 · ${data.address}" else "$showString 发布"
        // 设置随机默认头像
        val defaultAvatar = if (holder.bindingAdapterPosition == 0) {
            R.drawable.img_dynamic_default_avatar0
        } else {
            // random() draws again on every bind, so the same item can show a different badge
            // after its row is rebound.
            defaultAvatarIds.random()
        }
        holder.badgeView.setImageResource(defaultAvatar)

        // 设置正文
        holder.bindContentText(data)
        // 展示动态属性
        val attributeList = data.attrList?.run {
            // An empty attrList becomes null and keeps the section hidden; otherwise entries whose
            // value is empty or exactly "0" are copied into a new mutable list.
            if (size > 0) {
                this.filter {
                    !TextUtils.isEmpty(it.value) && it.value != "0"
                }.toMutableList()
            } else null
        }?.apply {
            // Sorting works in place on the filtered copy, so data.attrList keeps its order; lists
            // with one entry skip the comparator.
            if (size > 1) sortWith(DynamicAttributeAdapterComparator())
        }
        // Each kept attribute becomes one line. Ids 3, 2 and 5 get labelled text, and any other id
        // yields an empty string that still takes a slot between the newline separators.
        val attributeText = attributeList?.joinToString("\n") { attr ->
            when (attr.attrId) {
                3 -> "花销：￥${attr.value}"
                2 -> {
                    // temp starts as a fresh Calendar and is filled or replaced only when the
                    // value parses.
                    var temp = Calendar()
                    val dateText = attr.value
                    if (!TextUtils.isEmpty(dateText)) {
                        // 形如 yyyy.MM.dd 的日期（分隔符可为任意同一字符）直接解析，否则交给日历工具解析
                        val regex = Regex("\\d{4}(.)\\d{1,2}\\1\\d{1,2}")
                        // The regex must match the whole string: four digits, one separator
                        // character, one or two digits, the same separator again through the
                        // backreference, then one or two digits. The !! holds because isEmpty just
                        // returned false.
                        if (regex.matches(dateText!!)) {
                            val format = DateTimeFormat.forPattern("yyyy.MM.dd")
                            // Every non-digit becomes a dot, so any matched separator fits the one
                            // yyyy.MM.dd pattern. An out-of-range month or day makes
                            // LocalDate.parse throw instead of falling back to the other branch.
                            val dVal = LocalDate.parse(dateText.replace("\\D".toRegex(), "."), format)
                            temp.year = dVal.year
                            temp.month = dVal.monthOfYear
                            temp.day = dVal.dayOfMonth
                            // The solar fields are copied by hand, and setupLunarCalendar runs on
                            // temp before its lunar fields are read below.
                            LunarCalendarHelper.setupLunarCalendar(temp)
                        } else {
                            // Strings that miss the pattern go to parseCalendar; a null result
                            // keeps the fresh Calendar.
                            val parsed = LunarCalendarHelper.parseCalendar(dateText)
                            if (parsed != null) temp = parsed
                        }
                    }
                    // Shows a yyyy/MM/dd date from temp.timeInMillis followed by the lunar date in
                    // full-width parentheses, or only the label when temp.isAvailable is false.
                    val val2: String = if (temp.isAvailable) {
                        LocalDate(temp.timeInMillis).toString("yyyy/MM/dd") + "（${LunarCalendarHelper.formatLunarDate(temp.lunarCalendar)}）"
                    } else ""
                    "那天：${val2}"
                }
                5 -> "天数：${attr.value}天"
                else -> ""
            }
        }
        // Two unrecognised attributes join to a lone newline, which is not empty but is blank once
        // newlines are removed, so the section stays GONE in that case.
        attributeView.visibility = if (!attributeText.isNullOrEmpty() && attributeText.replace("\n", "").isNotEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // The text is set even while hidden, so a null result clears the text left by the previous
        // item.
        attributeView.text = attributeText
        holder.genderView.setImageResource(if (data.isMan) R.drawable.ic_man_round else R.drawable.ic_woman_round)
        GlideImageUtil.loadImage(GreasyApp.getInstance(), data.avatarUrl, holder.avatarView)
        // 展示动态图片
        // 将 pic 和 fee 列表连接在一起
        val mediaList = arrayListOf<GalleryMedia>().apply {
            // Pictures come first and fee media after them, so grid indices at or past
            // picList.size refer to feeList entries.
            addAll(data.picList)
            addAll(data.feeList)
        }
        photoGridView.visibility = if (mediaList.isEmpty()) View.GONE else View.VISIBLE
        // A new image adapter is built on every bind and captures the current
        // bindingAdapterPosition and photoClickListener; it is attached even when the grid is
        // hidden.
        val adapter = DynamicListImageAdapter(
            holder.bindingAdapterPosition, mediaList,
            photoClickListener
        )
        photoGridView.adapter = adapter

        val showEventEmptyIcon = data.hasOwner
        // 展示动态事件
        val eventList = data.eventList?.apply {
            // 有权限且列表中还没有占位事件时，添加一个 eventId 为 -1 的占位事件
            if (showEventEmptyIcon && none { it.eventId == -1L }) {
                // The placeholder is added to data.eventList itself, not to a copy, and the none()
                // check keeps rebinding from adding a second one. A null eventList gets no
                // placeholder.
                add(DynamicEvent(-1L, -1L, "", ""))
            }
        }
        // Because of the placeholder, an owner's strip is visible even with no real events,
        // provided eventList is not null.
        eventListView.visibility = if (eventList.isNullOrEmpty()) View.GONE else View.VISIBLE
        val eventAdapter = DynamicEventAdapter()
        eventAdapter.showEmptyIcon = showEventEmptyIcon
        // The row position is read when the tap happens, so it follows later inserts and removals.
        // The item is cast back from the adapter's Any-typed data.
        eventAdapter.setOnItemClickListener { _, _, position ->
            eventClickListener?.invoke(
                holder.bindingAdapterPosition,
                eventAdapter.getItem(position) as DynamicEvent
            )
        }
        // The unchecked cast passes the item's own list, so the item and the event adapter share
        // the same list, placeholder included.
        eventAdapter.setNewInstance(eventList as MutableList<Any>?)
        eventListView.adapter = eventAdapter

        // 展示动态留言
        val msgList = data.msgList
        msgListView.visibility = if (msgList.isNullOrEmpty()) View.GONE else View.VISIBLE
        // A fresh message adapter is made on every bind, like the event and image adapters, so no
        // adapter state carries over from the previous item.
        val messageAdapter = DynamicListMessageAdapter()
        messageAdapter.setNewInstance(msgList)
        msgListView.adapter = messageAdapter
    }

    /**
     * Looks up each row view once at creation, so binding never searches the view tree again.
     */
    inner class ViewHolder(view: View) : BaseViewHolder(view) {
        val avatarView = getView<ImageView>(R.id.iv_avatar)
        val nicknameView = getView<TextView>(R.id.tv_username)
        val timeView = getView<TextView>(R.id.tv_time)
        val contentView = getView<TextView>(R.id.tv_content)
        val attrView = getView<TextView>(R.id.tv_content_attr)
        val photoGridView = getView<DynamicListPhotoGridImageView>(R.id.photo_grid_view)
        val genderView = getView<ImageView>(R.id.iv_gender)
        val eventListView = getView<RecyclerView>(R.id.event_list_view)
        val messageListView = getView<RecyclerView>(R.id.message_list_view)
        val ownerActionView = getView<View>(R.id.iv_owner_action)

        val badgeView = getView<ImageView>(R.id.iv_badge)

        /**
         * The decoration is added once per holder rather than in convert, since adding it on every
         * bind would stack extra offsets on a recycled row.
         */
        init {
            eventListView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // Sets an 8dp right gap in pixels, rounded by adding 0.5 before truncation; at
                    // density 2.75 that gives 22.5, which becomes 22.
                    outRect.right = (8 * GreasyApp.getInstance().resources.displayMetrics.density + 0.5f).toInt()
                }
            })
        }

        /**
         * Renders title and content as one styled string wrapped in corner brackets, with colours
         * chosen by gender. Text longer than 45 characters gets a collapse or expand link
         * according to data.isTextExpand; the link flips that flag and calls this method again, so
         * only this TextView is redrawn.
         */
        @SuppressLint("ClickableViewAccessibility")
        fun bindContentText(data: DynamicData) {
            val articleKeywordColorA: String
            val articleQuoteColorA: String
            // Each quote colour is its keyword colour's RGB with an alpha byte of 0x66, so the
            // brackets draw as a translucent form of the text colour.
            if (data.isMan) {
                articleKeywordColorA = "#302c20"
                articleQuoteColorA = "#66302c20"
            } else {
                articleKeywordColorA = "#464f5d"
                articleQuoteColorA = "#66464f5d"
            }
            val articleKeywordColor = Color.parseColor(articleKeywordColorA)
            val articleQuoteColor = Color.parseColor(articleQuoteColorA)

            // 标题和正文都为空时显示占位内容
            if (TextUtils.isEmpty(data.title) && TextUtils.isEmpty(data.content)) {
                // The placeholder uses a fixed 27sp size and returns before the movement method is
                // replaced.
                val sb = SpannableStringBuilder()
                val startIndex = sb.length
                val quoteStart = sb.length
                sb.append("『   ")
                sb.setSpan(
                    ForegroundColorSpan(articleQuoteColor),
                    quoteStart,
                    sb.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                val keywordStart = sb.length
                sb.append("···")
                sb.setSpan(
                    ForegroundColorSpan(articleKeywordColor),
                    keywordStart,
                    sb.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                val endIndex = sb.length
                sb.append("   』")
                sb.setSpan(
                    ForegroundColorSpan(articleQuoteColor),
                    endIndex,
                    sb.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                sb.setSpan(
                    AbsoluteSizeSpan(27, true),
                    startIndex,
                    sb.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                contentView.text = SpannedString(sb)
                return
            }

            // The ClickableSpan links below need LinkMovementMethod to receive taps. This subclass
            // also passes taps the links do not handle up the view tree, so touching plain body
            // text still acts on an enclosing clickable view.
            contentView.movementMethod = object : LinkMovementMethod() {
                override fun onTouchEvent(widget: TextView?, buffer: Spannable?, event: MotionEvent?): Boolean {
                    val result = super.onTouchEvent(widget, buffer, event)
                    // A tap already handled by a span ends here.
                    if (result) return result
                    if (event != null && event.action == MotionEvent.ACTION_UP && widget?.parent is ViewGroup) {
                        // 判断自己是否可被点击，不可被点击时，再判断父布局
                        var parent: ViewGroup = widget.parent as ViewGroup
                        // Climbs at most 11 ancestors (0..10) and clicks the first clickable one;
                        // if none in that range is clickable, nothing is clicked.
                        for (i in 0..10) {
                            if (parent.isClickable) {
                                parent.performClick()
                                break
                            } else {
                                parent = parent.parent as ViewGroup
                            }
                        }
                    }

                    return result
                }
            }

            // Counts the title and content only, not the "--" separator or the brackets. For
            // example, a 3-character title and 6-character content give 9, which picks 18sp and
            // leaves the content unbolded.
            val totalChar = (data.title?.length ?: 0) + (data.content?.length ?: 0)
            val textSp = if (totalChar > 8) 18 else 27
            val sb = SpannableStringBuilder()
            // isTextExpand lives on the item, so the chosen state survives recycling and is read
            // again when a link redraws the text.
            if (data.isTextExpand) {
                // 展开，判断要不要显示“收起”，如果内容少直接全显示
                if (totalChar <= 45) {
                    // At 45 characters or fewer the full text shows with no link, built the same
                    // way as in the collapsed short branch below.
                    val startIndex = sb.length
                    val quoteStart = sb.length
                    sb.append("『   ")
                    sb.setSpan(
                        ForegroundColorSpan(articleQuoteColor),
                        quoteStart,
                        sb.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    // The keyword colour starts after the opening bracket and stops at endIndex,
                    // where the closing bracket's quote colour begins.
                    val startIndex1 = sb.length
                    if (!TextUtils.isEmpty(data.title)) {
                        val titleSpanStart = sb.length
                        sb.append(data.title)
                        sb.setSpan(
                            StyleSpan(Typeface.BOLD),
                            titleSpanStart,
                            sb.length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }
                    if (!TextUtils.isEmpty(data.title) && !TextUtils.isEmpty(data.content)) sb.append("--")
                    if (!TextUtils.isEmpty(data.content)) {
                        // Posts of 8 characters or fewer, which also get 27sp, are bolded in the
                        // content as well as the title.
                        if (totalChar <= 8) {
                            val contentSpanStart = sb.length
                            sb.append(data.content)
                            sb.setSpan(
                                StyleSpan(Typeface.BOLD),
                                contentSpanStart,
                                sb.length,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                        } else sb.append(data.content)
                    }
                    val endIndex = sb.length
                    sb.setSpan(
                        ForegroundColorSpan(articleKeywordColor),
                        startIndex1,
                        endIndex,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    sb.append("   』")
                    sb.setSpan(
                        ForegroundColorSpan(articleQuoteColor),
                        endIndex,
                        sb.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    // The size span is set last so that it covers both brackets and everything
                    // between them.
                    sb.setSpan(
                        AbsoluteSizeSpan(textSp, true),
                        startIndex,
                        sb.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                } else {
                    val startIndex = sb.length
                    val quoteStart = sb.length
                    sb.append("『   ")
                    sb.setSpan(
                        ForegroundColorSpan(articleQuoteColor),
                        quoteStart,
                        sb.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    // Long text in the expanded state is shown in full, never cut at 45, and is
                    // followed by the collapse link.
                    val startIndex2 = sb.length
                    if (!TextUtils.isEmpty(data.title)) {
                        val titleSpanStart = sb.length
                        sb.append(data.title)
                        sb.setSpan(
                            StyleSpan(Typeface.BOLD),
                            titleSpanStart,
                            sb.length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }
                    if (!TextUtils.isEmpty(data.title) && !TextUtils.isEmpty(data.content)) sb.append("--")
                    if (!TextUtils.isEmpty(data.content)) sb.append(data.content)
                    // These spans use INCLUSIVE_EXCLUSIVE, so text appended after their end, such
                    // as the link label, does not take on their colour.
                    sb.setSpan(
                        ForegroundColorSpan(articleKeywordColor),
                        startIndex2,
                        sb.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )

                    val toggleColor = Color.parseColor("#cbcbcb")
                    // Kotlin evaluates the arguments left to right, so sb.length is read before
                    // the append and the span covers exactly the label. The click clears
                    // isTextExpand and redraws only this view, without notifying the adapter.
                    sb.setSpan(
                        object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                data.isTextExpand = false
                                bindContentText(data)
                            }

                            // Draws the link in light gray and removes the underline that
                            // ClickableSpan adds by default.
                            override fun updateDrawState(ds: TextPaint) {
                                super.updateDrawState(ds)
                                ds.color = toggleColor
                                ds.isUnderlineText = false
                            }
                        },
                        sb.length,
                        sb.append("收起").length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )

                    val endIndex = sb.length
                    sb.append("   』")
                    sb.setSpan(
                        ForegroundColorSpan(articleQuoteColor),
                        endIndex,
                        sb.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    sb.setSpan(
                        AbsoluteSizeSpan(textSp, true),
                        startIndex,
                        sb.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
            } else {
                // 收起，判断要不要显示“展开”，如果内容少直接全显示
                if (totalChar <= 45) {
                    val startIndex = sb.length
                    val quoteStart = sb.length
                    sb.append("『   ")
                    sb.setSpan(
                        ForegroundColorSpan(articleQuoteColor),
                        quoteStart,
                        sb.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    val startIndex1 = sb.length
                    if (!TextUtils.isEmpty(data.title)) {
                        val titleSpanStart = sb.length
                        sb.append(data.title)
                        sb.setSpan(
                            StyleSpan(Typeface.BOLD),
                            titleSpanStart,
                            sb.length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }
                    if (!TextUtils.isEmpty(data.title) && !TextUtils.isEmpty(data.content)) sb.append("--")
                    if (!TextUtils.isEmpty(data.content)) {
                        if (totalChar <= 8) {
                            val contentSpanStart = sb.length
                            sb.append(data.content)
                            sb.setSpan(
                                StyleSpan(Typeface.BOLD),
                                contentSpanStart,
                                sb.length,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                        } else sb.append(data.content)
                    }
                    val endIndex = sb.length
                    sb.setSpan(
                        ForegroundColorSpan(articleKeywordColor),
                        startIndex1,
                        endIndex,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    sb.append("   』")
                    sb.setSpan(
                        ForegroundColorSpan(articleQuoteColor),
                        endIndex,
                        sb.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    sb.setSpan(
                        AbsoluteSizeSpan(textSp, true),
                        startIndex,
                        sb.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                } else {
                    val startIndex = sb.length
                    val quoteStart = sb.length
                    sb.append("『   ")
                    sb.setSpan(
                        ForegroundColorSpan(articleQuoteColor),
                        quoteStart,
                        sb.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    val startIndex2 = sb.length
                    // Title, separator and content are joined into plain text first, so the cut
                    // can fall anywhere, even inside the title.
                    var content = StringBuilder().apply {
                        if (!TextUtils.isEmpty(data.title)) append(data.title)
                        if (!TextUtils.isEmpty(data.title) && !TextUtils.isEmpty(data.content)) append("--")
                        if (!TextUtils.isEmpty(data.content)) append(data.content)
                    }
                    // totalChar is over 45 here, so the joined text is always longer than 45 and
                    // exactly 45 characters are kept; for example, a 60-character join keeps its
                    // first 45, with no ellipsis added.
                    content = StringBuilder(content.substring(0, min(content.length, 45)))
                    val titleSpanned = SpannableString(content).apply {
                        // Bold covers only the title and is clipped to the cut length when the
                        // title alone exceeds 45 characters, so the span never runs past the
                        // string.
                        if (!TextUtils.isEmpty(data.title)) setSpan(
                            StyleSpan(Typeface.BOLD),
                            0,
                            min(data.title!!.length, length),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }
                    sb.append(titleSpanned)
                    sb.setSpan(
                        ForegroundColorSpan(articleKeywordColor),
                        startIndex2,
                        sb.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )

                    val toggleColor = Color.parseColor("#cbcbcb")
                    // The expand link sets isTextExpand and rebuilds this view, which switches it
                    // to the full-text branch that carries the collapse link.
                    sb.setSpan(
                        object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                data.isTextExpand = true
                                bindContentText(data)
                            }

                            override fun updateDrawState(ds: TextPaint) {
                                super.updateDrawState(ds)
                                ds.color = toggleColor
                                ds.isUnderlineText = false
                            }
                        },
                        sb.length,
                        sb.append("展开").length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )

                    val endIndex = sb.length
                    sb.append("   』")
                    sb.setSpan(
                        ForegroundColorSpan(articleQuoteColor),
                        endIndex,
                        sb.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    sb.setSpan(
                        AbsoluteSizeSpan(textSp, true),
                        startIndex,
                        sb.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
            }
            // The TextView receives an immutable SpannedString copy of the finished builder.
            contentView.text = SpannedString(sb)
        }
    }
}
