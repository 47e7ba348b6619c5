/*
 * Shows a chat message history in a RecyclerView with the library's up-fetch support. Every row is
 * inflated from one shared layout, and the item's itemType only chooses which holder subclass
 * wraps it. convert hands the message and the common views to that holder and inflates the
 * holder's content layout once. It then calls bindViews, bindContentView and finally
 * onBindFinished, placing the avatar, bubble background and reply tip on the left or right
 * according to isMessageFromSelf.
 */
package com.melvoza.greasy.ui.history.adapter

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.melvoza.greasy.R
import com.melvoza.greasy.http.api.model.CpSessionMessage
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.module.BaseUpFetchModule
import com.chad.library.adapter.base.module.UpFetchModule
import com.chad.library.adapter.base.util.getItemView

class CpSessionMessageHistoryAdapter : BaseMultiItemQuickAdapter<CpSessionMessage, BaseViewHolder>(), UpFetchModule {

    /**
     * The view type is read straight from the item, so the values 1 to 5 below must match what the
     * data puts in itemType.
     */
    override fun getDefItemViewType(position: Int): Int {
        return data[position].itemType
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // The same layout is used for every type, and only the holder subclass differs; any value
        // outside 1 to 5 falls back to the unknown holder.
        val view = parent.getItemView(2131558533)
        val viewHolder: BaseViewHolder
        // 1 文本，2 图片，3 语音，4 视频，5 位置
        when (viewType) {
            1 -> viewHolder = MsgViewHolderText(view)
            2 -> viewHolder = MsgViewHolderPicture(view)
            3 -> viewHolder = MsgViewHolderAudio(view)
            4 -> viewHolder = MsgViewHolderVideo(view)
            5 -> viewHolder = MsgViewHolderLocation(view)
            else -> viewHolder = MsgViewHolderUnknown(view)
        }
        return viewHolder
    }

    override fun convert(holder: BaseViewHolder, item: CpSessionMessage) {
        // The cast relies on onCreateDefViewHolder returning MsgBaseViewHolder subclasses; any
        // other holder would throw ClassCastException here.
        val baseHolder = holder as MsgBaseViewHolder
        // message must be set first, because isMessageFromSelf and the subclass hooks read this
        // lateinit field.
        baseHolder.message = item

        // 姓名
        val nameTextView = holder.getView<TextView>(R.id.nickname_text)

        // 头像
        baseHolder.avatarLeft = holder.getView(R.id.imageViewHeaderLeft)
        baseHolder.avatarRight = holder.getView(R.id.imageViewHeaderRight)

        // 通知条
        val notificationTextView = holder.getView<TextView>(R.id.tv_notification)

        // 各种信息
        val alertButton = holder.getView<View>(R.id.message_item_alert)
        val progressBar = holder.getView<ProgressBar>(R.id.message_item_progress)
        val textMessageView = holder.getView<TextView>(R.id.textMessageView)
        baseHolder.contentContainer = holder.getView(R.id.message_item_content)
        val videoCallIndicator = holder.getView<FrameLayout>(R.id.videoCallIndicator)
        baseHolder.contentContainerWithReplyTip = holder.getView(R.id.message_reply_item_content)
        // 回复的提示
        baseHolder.replyTipAboveMsg = holder.getView(R.id.tv_reply_tip)

        // 其余控件
        holder.getView<ImageView>(2131362780)
        holder.getView<LinearLayout>(2131362781)
        holder.getView<TextView>(2131363315)
        holder.getView<TextView>(2131363263)
        holder.getView<ImageView>(2131362784)
        holder.getView<TextView>(2131362788)

        // 构造自定义内容区域
        if (baseHolder.contentContainer.childCount == 0) {
            val customView = View.inflate(
                baseHolder.rootView.context,
                baseHolder.getLayoutRes(),
                baseHolder.contentContainer
            )
        }
        // bindViews runs before bindContentView so the subclass can look up its inflated widgets
        // before filling them.
        baseHolder.bindViews()
        baseHolder.bindContentView()

        // 头像
        val headImageView = if (baseHolder.isMessageFromSelf()) baseHolder.avatarLeft else baseHolder.avatarRight
        // Direction 1 shows the left avatar and hides the right, and any other value does the
        // reverse. Setting both visibilities on every bind clears whatever state a recycled row
        // left behind.
        val headImageViewGone = if (baseHolder.isMessageFromSelf()) baseHolder.avatarRight else baseHolder.avatarLeft

        headImageViewGone.visibility = View.GONE
        headImageView.visibility = View.VISIBLE
        headImageView.loadCustomServerAvatar(baseHolder.message.fromHeadPic)
        // Tapping the content calls onItemClick(), which does nothing unless the holder overrides it.
        baseHolder.contentContainer.setOnClickListener { baseHolder.onItemClick() }

        val replyLayout: LinearLayout = holder.getView(R.id.message_reply_layout)
        // The bubble goes at child index 0 for own messages and at index 4 otherwise; for example,
        // direct 2 gives index 4.
        var imageViewIndex = 0
        if (!baseHolder.isMessageFromSelf()) {
            imageViewIndex = 4
        }
        // The bubble is moved only when it is not already at that index, so a recycled row with
        // the same direction keeps its place without a remove and re-add.
        if (replyLayout.getChildAt(imageViewIndex) !== baseHolder.contentContainerWithReplyTip) {
            replyLayout.removeView(baseHolder.contentContainerWithReplyTip)
            replyLayout.addView(baseHolder.contentContainerWithReplyTip, imageViewIndex)
        }
        if (baseHolder.isMessageFromSelf()) {
            // setViewGravity casts the layout params to FrameLayout.LayoutParams, so replyLayout
            // must sit inside a FrameLayout.
            MsgBaseViewHolder.setViewGravity(replyLayout, Gravity.LEFT)
            baseHolder.contentContainerWithReplyTip.setBackgroundResource(baseHolder.getLeftBackground())
            baseHolder.replyTipAboveMsg.setTextColor(Color.BLACK)
        } else {
            MsgBaseViewHolder.setViewGravity(replyLayout, Gravity.RIGHT)
            baseHolder.contentContainerWithReplyTip.setBackgroundResource(baseHolder.getRightBackground())
            baseHolder.replyTipAboveMsg.setTextColor(Color.WHITE)
        }
        baseHolder.onBindFinished()
    }

    /**
     * Supplies the library's default up-fetch module, bound to this adapter.
     */
    override fun addUpFetchModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseUpFetchModule {
        return BaseUpFetchModule(baseQuickAdapter)
    }
}
