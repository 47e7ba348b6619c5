/*
 * Span over the carrier terms title in QuickLoginAdapter's consent text. A click opens
 * adapter.agreementUrl, and does nothing when that URL is null or empty. The text is drawn without
 * an underline.
 */
package com.melvoza.greasy.ui.login.quickadapter

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class CarrierAgreementSpan(private val adapter: QuickLoginAdapter) : ClickableSpan() {

    override fun onClick(widget: View) {
        QuickLoginAdapter.AgreementHelper.showAgreementPage(adapter.agreementUrl,"")
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}
