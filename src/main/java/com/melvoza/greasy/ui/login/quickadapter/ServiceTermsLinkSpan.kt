/*
 * A clickable span whose tap passes ServiceFactory's privacy policy URL, with no privacy label, to
 * QuickLoginAdapter's AgreementHelper. Its drawing turns the underline off and sets the paint's
 * link color.
 */
package com.melvoza.greasy.ui.login.quickadapter

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.net.crypto.ServiceFactory

class ServiceTermsLinkSpan: ClickableSpan() {
    override fun onClick(widget: View) {
        QuickLoginAdapter.AgreementHelper.showAgreementPage(ServiceFactory.PRIVACY_POLICY_URL, null)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false //true表示显示下划线，false为不显示下划线

        //设置显示内容的字体颜色
        ds.linkColor = Color.parseColor("#FFFFFF")
    }
}
