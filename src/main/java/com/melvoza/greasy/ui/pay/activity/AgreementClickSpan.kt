/*
 * Styles linked agreement text and, on tap, opens the span's URL in WebViewActivity, launched from
 * the given RechargeActivity.
 */
package com.melvoza.greasy.ui.pay.activity

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.melvoza.greasy.ui.safe.WebViewActivity

/**
 *
 * 协议链接点击，打开网页
 */
class AgreementClickSpan(view: AppCompatTextView, val activity: RechargeActivity, val url: String) : ClickableSpan() {
    private val textView: TextView = view
    override fun onClick(view: View) {
        // Clearing the highlight colour stops the tapped range from being tinted while it is
        // pressed.
        textView.setHighlightColor(Color.TRANSPARENT) //去除点击时的背景高亮

        WebViewActivity.Launcher.openUrl(activity, url)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // Keeps the parent link styling but drops the underline, then replaces the colour.
        ds.isUnderlineText = false
        ds.color = Color.parseColor("#e60144b7")
    }

}
