/*
 * Handles the reply to submitting an invitation code. On code 100 it shows a success message and
 * attaches InvitationDismissListener, so closing the dialog posts the success event and finishes
 * the activity. Other codes show the msg of a ResponseThrowable built from the result, and errors
 * are logged through Timber first.
 */
package com.melvoza.greasy.ui.account.activity

import com.melvoza.greasy.http.error.ExceptionHandle
import com.melvoza.greasy.http.error.ResponseThrowable
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.util.BaseRx2Subscriber
import timber.log.Timber

internal class EnterInvitationCallback(private val activity: EnterInvitationCodeActivity) :
    BaseRx2Subscriber<Any?>() {
    override fun onSuccess(t: Any?) {
        (t as BaseResult<*>?)?.let { baseResult ->
            if (baseResult.code == 100) {
                activity.tipDialog.displayMessage("玫瑰奖励成功", 2, 2000)
                // The listener is attached after the message is shown.
                activity.tipDialog.setOnDismissListener(InvitationDismissListener(activity))
            } else {
                activity.tipDialog.displayMessage(ResponseThrowable(baseResult).msg, 4, 2000)
            }
        }
    }

    override fun onError(t: Throwable) {
        val logger = Timber.Forest
        // Timber's tag applies only to the next log call, which is the e(t) below.
        logger.tag("EnterInvitationCodeAct")
        logger.e(t)
        activity.tipDialog.displayMessage(ExceptionHandle.handleException(t).msg, 3, 3000)
    }
}
