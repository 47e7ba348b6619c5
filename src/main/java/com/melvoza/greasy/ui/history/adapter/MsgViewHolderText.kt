/*
 * Shows a text message with emoji and tags parsed into the body view, clickable links and an 11dp
 * inset. Text is black when isMessageFromSelf() is true and white otherwise.
 */
package com.melvoza.greasy.ui.history.adapter

import android.graphics.Color
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import com.melvoza.greasy.R
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.business.session.emoji.MoonUtil
import com.netease.nim.uikit.common.util.sys.ScreenUtil

class MsgViewHolderText(itemView: View) : MsgBaseViewHolder(itemView) {

    override fun getContentResId(): Int {
        return R.layout.cp_nim_message_item_text
    }

    override fun bindContentView() {
        val padding = ScreenUtil.dip2px(11f)
        // text
        if (isMessageFromSelf()) {
            bodyTextView.setTextColor(Color.BLACK)
            bodyTextView.setPadding(padding, padding, padding, padding)

        } else {
            bodyTextView.setTextColor(Color.WHITE)
            // padding
            bodyTextView.setPadding(padding, padding, padding, padding)
        }

        bodyTextView.setOnClickListener {
            // Taps on an empty body are ignored; otherwise they go to onItemClick.
            if (TextUtils.isEmpty(bodyTextView.text.toString())) return@setOnClickListener
            onItemClick()
        }

        val context = NimUIKit.getContext()
        // A null msg is passed as an empty string, so the body is then cleared rather than left
        // with text from an earlier bound message.
        MoonUtil.identifyFaceExpressionAndTags(
            context,
            bodyTextView, message.msg?:"", Color.WHITE, 0.4f
        )
        // Without LinkMovementMethod, link spans made by MoonUtil would show but not respond to
        // taps.
        bodyTextView.movementMethod = LinkMovementMethod.getInstance()

    }
    override fun bindViews() {
        bodyTextView = getView(R.id.cp_nim_message_item_text_body)
    }

    lateinit var bodyTextView: TextView

    companion object

}
