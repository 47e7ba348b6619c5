/*
 * Turns the server's latest-message response into an incoming WLSMessage, stores it as the
 * activity's lastMessage, and redraws the bubble messages. Errors are only logged.
 */
package com.melvoza.greasy.ui.location.activity

import com.melvoza.greasy.http.api.model.GetCpLastMessage
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.persistence.entity.WLSMessage
import com.melvoza.greasy.util.BaseRx2Subscriber

import org.joda.time.DateTime

import com.melvoza.greasy.util.Logger

class SendLastMessageCallback(
    private val activity: WhereLocationActivity
) : BaseRx2Subscriber<Any?>() {
    override fun onSuccess(o: Any?) {
        val result: BaseResult<GetCpLastMessage?>? = o as BaseResult<GetCpLastMessage?>?
        if (result != null && result.code == 100 && result.data != null) {
            // The !! on the user ids and msgType throws if any of them is missing. The time is the
            // local current time, not a server value. unread is true only when noReadNum is at
            // least 1, so 0 or -1 gives false and 3 gives true.
            activity.lastMessage = WLSMessage(
                sessionId = activity.user?.cpUserId!!,
                fromAccount = activity.user?.userId!!,
                direct = WLSMessage.WLSMsgDirectionEnum.In,
                content = result.data!!.msgInfo ?: "",
                time = DateTime.now().millis,
                msgStatus = WLSMessage.WLSMsgStatusEnum.success,
                msgType = WLSMessage.WLSMsgTypeEnum.typeOfValue(result.data!!.msgType!!),
                audioLength = result.data!!.audioLength,
                nickName = result.data!!.nickName,
                unread = !(result.data!!.noReadNum <= 0)
            )
            activity.refreshBubbleMessages()
        }
    }

    override fun onError(t: Throwable) {
        Logger.tag("WhereLocationActivity")
        Logger.error(t)
    }
}
