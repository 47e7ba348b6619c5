/*
 * Click handler that opens ServiceFactory.SWEET_DESC_URL in WebViewActivity through its Launcher.
 */
package com.melvoza.greasy

import android.view.View
import com.melvoza.greasy.ui.safe.WebViewActivity
import app.net.crypto.ServiceFactory

internal class SweetDescClickListener(private val activity: MainActivity) : (View) -> Unit {
    override fun invoke(v: View) {
        WebViewActivity.Launcher.openUrl(activity, ServiceFactory.SWEET_DESC_URL)
    }
}
