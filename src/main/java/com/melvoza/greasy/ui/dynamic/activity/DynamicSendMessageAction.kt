/*
 * Turns a composed `WLSMessage` into a `DynamicMessage` for the current dynamic and posts it
 * through the repository. The request runs on the IO scheduler and its result is observed on the
 * main thread. `DynamicDetailCallback` receives the result together with a
 * `DynamicMessageSentCallback` for this message.
 */
package com.melvoza.greasy.ui.dynamic.activity

import com.melvoza.greasy.persistence.entity.DynamicMessage
import com.melvoza.greasy.persistence.entity.User
import com.melvoza.greasy.persistence.entity.WLSMessage
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

internal class DynamicSendMessageAction(private val curUserId: Long,
                                        private val activity: DynamicDetailActivity,
                                        private val msg: WLSMessage,
                                        private val user: User?,
                                        private val curUserAvatar: String?):
    () -> Unit {

    override fun invoke() {
        val message = DynamicMessage(
            curUserId, activity.dynamicId, msg.content, msg.msgType.value, msg.attach, msg.audioLength, msg.time
        )
        // With a null user the nickname stays null, while a null avatar becomes an empty string.
        message.nickName = user?.nickName
        message.avatarUrl = curUserAvatar ?: ""
        val sentAction = DynamicMessageSentCallback(activity, message)
        // `observeOn(mainThread)` is needed because the follow-up callback touches views and the
        // adapter.
        activity.repository.postMessage(message).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            DynamicDetailCallback(activity, sentAction)
        )
    }

}
