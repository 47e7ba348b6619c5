/*
 * A link span for the custom recharge dialog's text: a tap clears the text view's highlight and
 * opens url in WebViewActivity with the dialog's context, and the link is drawn without underline
 * in a fixed color.
 */
package com.melvoza.greasy.ui.pay.dialog

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.melvoza.greasy.ui.safe.WebViewActivity

class RechargeCustomDialogSpan(
    private val textView: AppCompatTextView,
    private val dialog: RechargeCustomDialog,
    private val url: String
) : ClickableSpan() {

    override fun onClick(widget: View) {
        textView.highlightColor = Color.TRANSPARENT//设置点击后的颜色为透明，否则会一直出现高亮
        WebViewActivity.Launcher.openUrl(dialog.getContext(), url)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false//去掉下划线
        // This is set after super, so it replaces the default link color.
        ds.color = Color.parseColor("#e60144b7")
    }
}
