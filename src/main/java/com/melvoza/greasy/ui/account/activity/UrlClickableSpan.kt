/*
 * Styles a span as a colored link without underline; clicking it clears the TextView's highlight
 * color and opens url through WebViewActivity.
 */
package com.melvoza.greasy.ui.account.activity

import android.content.Context
import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.melvoza.greasy.ui.safe.WebViewActivity

class UrlClickableSpan(view: TextView, val activity: Context, val url: String) : ClickableSpan() {
    val textView: TextView = view
    override fun onClick(widget: View) {
        // A transparent highlight color hides the tap highlight on the clicked text.
        textView.highlightColor = Color.TRANSPARENT
        WebViewActivity.Launcher.openUrl(activity, url)
    }

    override fun updateDrawState(ds: TextPaint) {
        // super is called first so the color and underline set below override its defaults.
        super.updateDrawState(ds)
        ds.isUnderlineText = false
        ds.color = Color.parseColor("#e60144b7")
    }

}
