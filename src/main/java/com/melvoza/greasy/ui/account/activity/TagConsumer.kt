/*
 * Behaves like QqCopySpan: on a tap it reads its own start and end in the TextView's text, copies
 * that range to the clipboard and shows a toast.
 */
package com.melvoza.greasy.ui.account.activity

import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.netease.nim.uikit.common.ToastHelper
import com.netease.nim.uikit.common.util.sys.ClipboardUtil

/**
 * The feedback screen's QQ group number, like [QqCopySpan]: drawn in [color] without underline, a
 * tap copies the number it covers.
 */
class TagConsumer(private val color: Int) : ClickableSpan() {
    override fun onClick(widget: View) {
        val text = (widget as TextView).text as Spanned
        // The casts need a TextView whose text is Spanned; any other view or plain text throws
        // ClassCastException.
        ClipboardUtil.clipboardCopyText(widget.context, text.subSequence(text.getSpanStart(this), text.getSpanEnd(this)))
        ToastHelper.showToast(widget.context, "已复制")
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.isUnderlineText = false
    }
}
