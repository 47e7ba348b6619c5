/*
 * Handles the account cancellation request result and provides a static entry point that logs the
 * user out through a CancellationUserHandler. A result with code 100 shows a success tip and
 * registers a DismissListener, so the follow-up waits until that tip closes. Another code shows
 * the message of a ResponseThrowable built from the result, and a transport error is logged under
 * a fixed tag and shown through ExceptionHandle.
 */
package com.melvoza.greasy.ui.account.activity

import com.melvoza.greasy.logoutUser
import com.melvoza.greasy.http.error.ExceptionHandle
import com.melvoza.greasy.http.error.ResponseThrowable
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.session.dialog.DismissListener
import com.melvoza.greasy.util.BaseRx2Subscriber
import timber.log.Timber

class CancellationResultCallback(val activity: CancellationAccountActivity) :
    BaseRx2Subscriber<Any>() {

    companion object {
        /**
         * JvmStatic also exposes cancelAccount as a static method on the class for Java callers.
         */
        @JvmStatic
        fun cancelAccount(activity: CancellationAccountActivity) {
            // Once logged out, the user's local rows go and sign-in opens.
            logoutUser(CancellationUserHandler(activity))
        }
    }

    override fun onError(t: Throwable) {
        val logger = Timber.Forest
        logger.tag("CancellationAccountAct")
        logger.e(t)
        val exceptionHandle = ExceptionHandle.handleException(t)
        activity.tipDialog.displayMessage(exceptionHandle.msg, 3, 3000L)
    }

    override fun onSuccess(result: Any?) {
        val baseResult = result as BaseResult<*>?
        if (baseResult != null) {
            if (baseResult.code == 100) {
                activity.tipDialog.displayMessage("注销成功", 2, 2000L)
                activity.tipDialog.setOnDismissListener(DismissListener(activity, 1))
            } else {
                val responseThrowable = ResponseThrowable(baseResult)
                activity.tipDialog.displayMessage(responseThrowable.msg, 4, 2000L)
            }
        }
    }
}
