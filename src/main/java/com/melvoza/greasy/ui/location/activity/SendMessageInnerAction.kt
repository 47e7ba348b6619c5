/*
 * Final step of the send chain. It stamps the message with the user's ids, nickname and success
 * status, stores it, then clears the input.
 */
package com.melvoza.greasy.ui.location.activity

import com.melvoza.greasy.persistence.database.getDatabase
import com.melvoza.greasy.persistence.entity.WLSMessage

internal class SendMessageInnerAction(
    private val msg: WLSMessage,
    private val activity: WhereLocationActivity
) : () -> Unit {
    override fun invoke() {
        // user, userId and cpUserId must be non-null, or the !! throws.
        msg.fromAccount = activity.user?.userId!!
        msg.sessionId = activity.user?.cpUserId!!
        msg.msgStatus = WLSMessage.WLSMsgStatusEnum.success
        msg.nickName = activity.user?.nickName

        // After an insert with a positive result, paging restarts at 0 and the list empties before
        // the bubbles reload.
        if (getDatabase().wlsMessageDao.insertMessage(msg) > 0) {
            with(activity) {
                pageIndex = 0

                messageAdapter.messages.clear()
                messageAdapter.notifyDataSetChanged()

                refreshBubbleMessages()
            }
        }

        // The input is cleared even when the insert fails.
        with(activity.inputPanel) {
            inputEditText.setText("")
            inputEditText.hint = ""
        }
    }
}
