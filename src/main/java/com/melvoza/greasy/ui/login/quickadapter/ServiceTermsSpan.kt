/*
 * Span over the service terms title. A click opens ServiceFactory.SERVICE_TERMS_URL in the
 * agreement page with no privacy extra, and the text has no underline.
 */
package com.melvoza.greasy.ui.login.quickadapter

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.net.crypto.ServiceFactory

class ServiceTermsSpan : ClickableSpan() {
    override fun onClick(widget: View) {
        QuickLoginAdapter.AgreementHelper.showAgreementPage(ServiceFactory.SERVICE_TERMS_URL,null)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}
