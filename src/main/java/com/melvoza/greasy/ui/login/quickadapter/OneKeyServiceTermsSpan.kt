package com.melvoza.greasy.ui.login.quickadapter

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.net.crypto.ServiceFactory

/**
 * Opens the service terms page. Only the underline is changed; the adapter's span supplies the
 * colour.
 */
class OneKeyServiceTermsSpan : ClickableSpan() {
    override fun onClick(widget: View) {
        OneKeyLoginPageAdapter.AgreementLauncher.showAgreement(
            ServiceFactory.SERVICE_TERMS_URL,
            null
        )
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}
