/*
 * Shows the system notice bar with the message title when a message exists, and hides it on null
 * while also clearing its text.
 */
package com.melvoza.greasy

import androidx.core.view.isVisible
import com.melvoza.greasy.http.api.model.NotifyMessage

class NotifyMessageHandler(private val activity: MainActivity) : (NotifyMessage?) -> Unit {
    override fun invoke(message: NotifyMessage?) {
        activity.apply {
            binding.contentMainBinding.sysNotifyMsg.isVisible = message != null
            binding.contentMainBinding.sysNotifyMsg.text = message?.msgTitle
        }
    }
}
