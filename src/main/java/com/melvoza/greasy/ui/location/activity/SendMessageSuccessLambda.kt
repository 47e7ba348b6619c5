/*
 * Completes a message the server accepted. It copies the sender id, session id and nickname from
 * the activity's user, marks the message successful, stores it and clears the input field.
 */
package com.melvoza.greasy.ui.location.activity

import com.melvoza.greasy.persistence.database.getDatabase
import com.melvoza.greasy.persistence.entity.WLSMessage

internal class SendMessageSuccessLambda(
    private val msg: WLSMessage,
    private val activity: WhereLocationActivity
) : () -> Unit {
    override operator fun invoke() {
        msg.fromAccount = activity.user?.userId!!
        msg.sessionId = activity.user?.cpUserId!!
        msg.msgStatus = WLSMessage.WLSMsgStatusEnum.success
        msg.nickName = activity.user?.nickName
        // Only an insert result above 0 resets paging to page 0 and empties the adapter before the
        // refresh. The input is cleared in either case.
        if (getDatabase().wlsMessageDao
                .insertMessage(msg) > 0
        ) {
            activity.pageIndex = 0
            val adapter = activity.wlsMessageAdapter
            adapter.messages.clear()
            adapter.notifyDataSetChanged()
            activity.refreshBubbleMessages()
        }
        val panel = activity.inputPanel
        panel.inputEditText.setText("")
        panel.inputEditText.hint = ""
    }

}
