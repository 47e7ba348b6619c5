/*
 * A clickable span that opens ServiceFactory's privacy policy URL through the adapter's agreement
 * launcher, with no privacy label.
 */
package com.melvoza.greasy.ui.login.quickadapter

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.net.crypto.ServiceFactory

class PrivacyPolicySpan: ClickableSpan() {
    override fun onClick(widget: View) {
        OneKeyLoginPageAdapter.AgreementLauncher.showAgreement(ServiceFactory.PRIVACY_POLICY_URL,
                        null)
    }

    override fun updateDrawState(ds: TextPaint) {
        // Underline is off, and the paint's link color is set to white.
        ds.isUnderlineText = false
        ds.linkColor = Color.parseColor("#FFFFFF")
    }
}
