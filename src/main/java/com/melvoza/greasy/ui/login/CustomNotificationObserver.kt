/*
 * Finishes pairing from custom notifications as well as from the request reply: when no pairing
 * request is running, a parsed notification of type 1 that reports success stores cpUserId, saves
 * the user and opens MainActivity, the same end state CpPairObserver reaches.
 */
package com.melvoza.greasy.ui.login

import android.content.Intent
import com.melvoza.greasy.MainActivity
import com.melvoza.greasy.http.api.model.CustomNotificationData
import com.melvoza.greasy.persistence.database.updateUser
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.model.CustomNotification
import java.io.Serializable

/**
 * 自定义系统通知监听
 */
class CustomNotificationObserver(private val activity: LoginUserInfoCompletionActivity) :
    Observer<CustomNotification>, Serializable {
    override fun onEvent(notification: CustomNotification) {
        // While isPairing is true the request reply in CpPairObserver decides the outcome, so
        // notifications are dropped here rather than queued.
        if (activity.isPairing) {
            //配对请求进行中时不处理通知
        } else {
            try {
                val content = notification.content
                val toJsonObject = CustomNotificationData.parseData(content)
                if (toJsonObject != null && toJsonObject.type == 1) {
                    if (toJsonObject.isCpPairSuccess) {
                        activity.user.cpUserId = toJsonObject.cpUserId
                        if (updateUser(activity.user)) {
                            activity.startActivity(
                                Intent(
                                    activity,
                                    MainActivity::class.java
                                )
                            )
                            activity.finish()
                        }
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }
}
