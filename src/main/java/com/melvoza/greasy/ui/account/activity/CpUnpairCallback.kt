/*
 * Handles the server reply to ending a CP pairing. On code 100 it resets cpUserId to 0 and saves
 * the user; only if that save succeeds does it post unCpPair, reload the activity's data and show
 * the success message. Other codes show the server's msg, and errors show a fixed message.
 */
package com.melvoza.greasy.ui.account.activity

import com.jeremyliao.liveeventbus.LiveEventBus
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.persistence.database.updateUser
import com.melvoza.greasy.persistence.entity.User
import com.melvoza.greasy.util.BaseRx2Subscriber

internal class CpUnpairCallback(private val user: User, private val activity: CpRelationActivity) : BaseRx2Subscriber<Any?>() {
    override fun onSuccess(t: Any?) {
        val baseResult = t as BaseResult<*>?
        if (baseResult?.code == 100) {
            user.cpUserId = 0
            val updateUser = updateUser(user)
            // When the local save fails, no message is shown at all.
            if (updateUser) {
                LiveEventBus.get<Any>("unCpPair").post(true)
                activity.loadData()
                activity.tipDialog.displayMessage("解除成功", 2, 2000)
            }
        } else {
            activity.tipDialog.displayMessage(baseResult?.msg, 4, 2000)
        }
    }

    override fun onError(e: Throwable) {
        activity.tipDialog.displayMessage("抱歉解除关系出错啦", 3, 2000)
    }
}
