package com.melvoza.greasy.ui.account.activity

import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.melvoza.greasy.ui.safe.WebViewActivity

/**
 * The feedback screen's web address: drawn in [color] without underline, a tap opens the address
 * it covers in the in-app browser.
 */
class WebsiteSpan(private val color: Int, private val activity: FeedbackActivity) : ClickableSpan() {
    override fun onClick(widget: View) {
        val text = (widget as TextView).text as Spanned
        // The span's text is taken as host and path without a scheme; only https is ever
        // prepended.
        WebViewActivity.Launcher.openUrl(activity, "https://" + text.subSequence(text.getSpanStart(this), text.getSpanEnd(this)))
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.isUnderlineText = false
    }
}
