/*
 * Receives a newly generated pairing code, tags it with the current user's id, stores it through
 * pairingCodeDao and only then hands it to callback; server errors, failed inserts and request
 * errors are shown in tipDialog instead.
 */
package com.melvoza.greasy.ui.login

import com.melvoza.greasy.http.error.ExceptionHandle
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.persistence.entity.PairingCode
import com.melvoza.greasy.persistence.database.getDatabase
import com.melvoza.greasy.util.BaseRx2Subscriber

internal class PairingCodeObserver(
    val activity: LoginUserInfoCompletionActivity,
    val callback: (pairingCode: PairingCode) -> Unit
) : BaseRx2Subscriber<BaseResult<PairingCode>?>() {
    override fun onSuccess(value: BaseResult<PairingCode>?) {
        if (value != null) {
            if (value.code == 100) {
                value.data.userId = activity.user.userId
                // An insert result of zero or less counts as failure, so callback never sees a
                // code that was not saved locally.
                if (getDatabase().pairingCodeDao.insertPairingCode(value.data) > 0) {
                    callback(value.data)
                } else {
                    activity.tipDialog.displayMessage("邀请码生成失败", 4, 2000)
                }
            } else {
                activity.tipDialog.displayMessage(value.msg, 4, 2000)
            }
        }
    }

    override fun onError(e: Throwable) {
        activity.tipDialog.displayMessage(ExceptionHandle.handleException(e).msg, 3, 3000)
    }
}
