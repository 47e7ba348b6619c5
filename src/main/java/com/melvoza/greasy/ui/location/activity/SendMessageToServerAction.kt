/*
 * Middle step of the send chain, with SendMessageInnerAction as the follow-up.
 */
package com.melvoza.greasy.ui.location.activity

import com.melvoza.greasy.persistence.entity.WLSMessage

internal class SendMessageToServerAction(
    private val msg: WLSMessage,
    private val activity: WhereLocationActivity
) : () -> Unit {
    override fun invoke() {
        activity.mobServerMessage(msg, SendMessageInnerAction(msg, activity))
    }
}
