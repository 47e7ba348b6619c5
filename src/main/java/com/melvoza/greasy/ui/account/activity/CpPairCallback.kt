/*
 * Handles the server reply to a CP pairing request for CpRelationActivity. On code 100 it stores
 * the returned id as cpUserId, saves the user, and posts cpPair only if that save succeeded; other
 * codes and network errors show a message in the activity's tip dialog.
 */
package com.melvoza.greasy.ui.account.activity

import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.persistence.database.updateUser
import com.melvoza.greasy.persistence.entity.User
import com.melvoza.greasy.util.BaseRx2Subscriber
import com.jeremyliao.liveeventbus.LiveEventBus

internal class CpPairCallback(private val user: User, private val activity: CpRelationActivity) : BaseRx2Subscriber<Any?>() {
    override fun onSuccess(t: Any?) {
        // A null result falls to the else branch, where msg is then null as well.
        val baseResult = t as BaseResult<Int>?
        if (baseResult?.code == 100) {
            user.cpUserId = baseResult.data
            if (updateUser(user)) LiveEventBus.get<Boolean>("cpPair").post(true)
            // This message shows even when the local save failed.
            activity.tipDialog.displayMessage("配对成功", 2, 2000)
        } else {
            activity.tipDialog.displayMessage(baseResult?.msg, 4, 2000)
        }
    }

    override fun onError(e: Throwable) {
        activity.tipDialog.displayMessage("抱歉配对出错啦", 3, 2000)
    }

}
