package com.melvoza.greasy.ui.login.quickadapter

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * Reads the adapter's URL at click time. When no carrier matched, that URL is null and nothing
 * opens.
 */
class OneKeyCarrierAgreementSpan(val adapter: OneKeyLoginPageAdapter) :
    ClickableSpan() {
    override fun onClick(widget: View) {
        OneKeyLoginPageAdapter.AgreementLauncher.showAgreement(adapter.carrierAgreementUrl, "")
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}
