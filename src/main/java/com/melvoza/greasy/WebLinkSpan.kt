/*
 * A clickable text span that opens its url in WebViewActivity through the launcher, and draws the
 * link plain black without an underline.
 */
package com.melvoza.greasy

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.melvoza.greasy.ui.safe.WebViewActivity

class WebLinkSpan(view: AppCompatTextView, val activity: WelcomeActivity, val url: String) : ClickableSpan() {

    val textView: TextView = view

    override fun onClick(widget: View) {
        // Clears the tap highlight on the owning text view before the page opens.
        textView.highlightColor = Color.TRANSPARENT
        WebViewActivity.Launcher.openUrl(activity, url)
    }

    override fun updateDrawState(ds: TextPaint) {
        // The base call sets the link color and underline first, so the two overrides below must
        // come after it.
        super.updateDrawState(ds)
        ds.isUnderlineText = false
        ds.color = Color.BLACK
    }

}
