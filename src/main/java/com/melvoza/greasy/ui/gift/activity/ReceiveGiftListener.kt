/*
 * Turns incoming custom notifications into items appended to the receive-gift popup's adapter. The
 * JSON content is parsed; type 2 adds the received gift and type 3 the miss-you, each tagged with
 * its type. Other types and null fields add nothing.
 */
package com.melvoza.greasy.ui.gift.activity

import com.melvoza.greasy.http.api.model.CustomNotificationData
import com.melvoza.greasy.ui.gift.adapter.ReceiveGiftData
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.model.CustomNotification
import java.io.Serializable

/**
 * 接收礼物监听器
 */
class ReceiveGiftListener(private val activity: ReceiveGiftPopupWindowActivity) :
    Observer<CustomNotification>, Serializable {

    override fun onEvent(notification: CustomNotification) {
        try {
            val json = notification.content
            val data = CustomNotificationData.parseData(json)
            data?.apply {
                when (type) {
                    2 -> {
                        receivedGift?.apply {
                            activity.mAdapter.addData(ReceiveGiftData(this, 2))
                        }
                    }
                    3 -> {
                        receivedMissYou?.apply {
                            activity.mAdapter.addData(ReceiveGiftData(this, 3))
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            // Parse and adapter errors are only printed, so one bad notification adds nothing and
            // reaches no caller.
            e.printStackTrace()
        }
    }
}
