/*
 * Base class for the chat history row holders. The adapter fills the lateinit message and view
 * fields and inflates getContentResId into contentContainer. It then calls bindViews,
 * bindContentView and onBindFinished in that order, and routes taps on the content to onItemClick.
 * Subclasses supply the content layout and its binding, and may override the hooks and the bubble
 * backgrounds; the companion offers helpers for layout parameters.
 */
package com.melvoza.greasy.ui.history.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.melvoza.greasy.http.api.model.CpSessionMessage
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.netease.nim.uikit.common.ui.imageview.HeadImageView
import com.netease.nim.uikit.impl.NimUIKitImpl

abstract class MsgBaseViewHolder(val rootView: View) : BaseViewHolder(rootView) {
    /**
     * These fields are set by the adapter in convert before any hook runs; reading one earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var message: CpSessionMessage
    lateinit var contentContainer: FrameLayout
    lateinit var avatarLeft: HeadImageView
    lateinit var avatarRight: HeadImageView

    lateinit var contentContainerWithReplyTip: LinearLayout
    lateinit var replyTipAboveMsg: TextView

    /**
     * 自定义内容视图的布局
     */
    fun getLayoutRes(): Int = getContentResId()

    abstract fun getContentResId(): Int

    /**
     * 查找自定义内容视图里的控件（在bindContentView之前调用）
     */
    open fun bindViews() {}

    open fun onItemClick() {}

    /**
     * 定义自定义内容视图效果（在contentContainer里面）
     */
    abstract fun bindContentView()

    /**
     * 整个条目绑定完成后调用
     */
    open fun onBindFinished() {}

    /**
     * 消息方向为 1 时返回 true，此时头像和气泡显示在左侧
     */
    fun isMessageFromSelf(): Boolean {
        return message.direct == 1
    }

    //--------- 背景--------------------
    open fun getLeftBackground(): Int {
        // The default bubble backgrounds come from the NIM UIKit options; the adapter uses the
        // left one for own messages and the right one for others.
        return NimUIKitImpl.getOptions().messageLeftBackground
    }

    open fun getRightBackground(): Int {
        return NimUIKitImpl.getOptions().messageRightBackground
    }

    /**
     * 空实现，子类可重写
     */
    open fun reset() {}

    companion object {
        /**
         * 基础的ViewHolder类型
         */
        @JvmField
        val baseType = 0

        /**
         * 设置控件在父 FrameLayout 中的对齐方式
         *
         * @param view
         * @param gravity 对齐方式，可通过Gravity.LEFT等参数设置
         */
        @JvmStatic
        fun setViewGravity(view: View, gravity: Int) {
            // Throws ClassCastException if the view's layout params are not FrameLayout ones;
            // reassigning the params makes the new gravity take effect.
            val layoutParams = view.layoutParams as FrameLayout.LayoutParams
            layoutParams.gravity = gravity
            view.layoutParams = layoutParams
        }

        /**
         * 重置内容区域大小。
         *
         * @param width
         * @param height
         * @param views
         */
        @JvmStatic
        fun setViewSize(width: Int, height: Int, vararg views: View) {
            // Applies the same width and height to each view passed in; with no views it does
            // nothing.
            for (view in views) {
                val layoutParams = view.layoutParams
                layoutParams.width = width
                layoutParams.height = height
                view.layoutParams = layoutParams
            }
        }
    }
}
