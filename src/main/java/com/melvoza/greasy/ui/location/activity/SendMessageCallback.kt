/*
 * Reports a send-message request through the activity's tipDialog. Code 100 dismisses the dialog
 * and runs successCallback. Any other result shows the server's msg, and an error is logged and
 * then shown as a message.
 */
package com.melvoza.greasy.ui.location.activity

import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.util.BaseRx2Subscriber

import java.net.SocketTimeoutException

import com.melvoza.greasy.util.Logger

class SendMessageCallback(
    private val activity: WhereLocationActivity,
    private val successCallback: () -> Unit
) : BaseRx2Subscriber<Any?>() {
    override fun onSuccess(o: Any?) {
        val result: BaseResult<Any?>? = o as BaseResult<Any?>?
        val isSuccess: Boolean = result != null && result.code == 100
        if (isSuccess) {
            activity.tipDialog.dismiss()
            successCallback()
        } else {
            activity.tipDialog.displayMessage(result?.msg, 4, 2000)
        }
    }

    override fun onError(t: Throwable) {
        Logger.tag("WhereLocationActivity")
        Logger.error(t)
        // A timeout gets its own text, separate from every other failure.
        activity.tipDialog.displayMessage(if (t is SocketTimeoutException) "发送超时" else "发送失败", 4, 3000)
    }
}
