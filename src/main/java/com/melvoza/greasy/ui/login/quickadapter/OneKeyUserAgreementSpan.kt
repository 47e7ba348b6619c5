package com.melvoza.greasy.ui.login.quickadapter

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.net.crypto.ServiceFactory

/**
 * Opens the user agreement page. Only the underline is changed; the adapter's span supplies the
 * colour.
 */
class OneKeyUserAgreementSpan : ClickableSpan() {
    override fun onClick(widget: View) {
        OneKeyLoginPageAdapter.AgreementLauncher.showAgreement(
            ServiceFactory.USER_AGREEMENT_URL,
            null
        )
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}
