/*
 * Handles the server reply to a pairing request on LoginUserInfoCompletionActivity: on code 100 it
 * stores the returned id as the user's cpUserId, saves the user and, if saving succeeds, closes
 * the dialog, opens MainActivity and finishes the activity.
 */
package com.melvoza.greasy.ui.login

import android.content.Intent
import com.melvoza.greasy.MainActivity
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.persistence.database.updateUser
import com.melvoza.greasy.util.BaseRx2Subscriber

internal class CpPairObserver(val activity: LoginUserInfoCompletionActivity) :
    BaseRx2Subscriber<BaseResult<Int>?>() {
    override fun onSuccess(value: BaseResult<Int>?) {
        if (value?.code == 100) {
            activity.user.cpUserId = value.data
            // When updateUser returns false nothing else happens here, so the dialog and isPairing
            // stay as they were.
            if (updateUser(activity.user)) {
                activity.tipDialog.dismissAfter(0L)
                activity.startActivity(Intent(activity, MainActivity::class.java))
                activity.finish()
            }
        } else {
            activity.isPairing = false
            activity.tipDialog.displayMessage(value?.msg, 4, 2000)
        }
    }

    override fun onError(e: Throwable) {
        // An error or a non-success code resets isPairing, which lets CustomNotificationObserver handle
        // notifications again.
        activity.isPairing = false
        activity.tipDialog.displayMessage("抱歉配对出错啦", 3, 2000)
    }
}
