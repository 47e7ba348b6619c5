/*
 * First step of the send chain. It shows the tip text, then uploads the message, with
 * SendMessageToServerAction as the next step.
 */
package com.melvoza.greasy.ui.location.activity

import com.melvoza.greasy.persistence.entity.WLSMessage

/**
 * 发送消息
 */
class SendMessageStartAction(
    private val activity: WhereLocationActivity,
    private val msg: WLSMessage
) : () -> Unit {
    override fun invoke() {
        activity.tipDialog.displayText("发送中")

        activity.uploadAndSendMessage(msg, SendMessageToServerAction(msg, activity))
    }
}
