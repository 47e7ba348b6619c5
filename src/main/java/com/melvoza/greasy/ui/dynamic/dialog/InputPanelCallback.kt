/*
 * Observes a message-send request from the input panel dialog. A reply with code 100 closes the
 * loading dialog and then runs onDone. Any other code shows the server's message, and a stream
 * error is logged under a tag and shown as a handled message.
 */
package com.melvoza.greasy.ui.dynamic.dialog

import com.melvoza.greasy.http.error.ExceptionHandle
import com.melvoza.greasy.http.error.ResponseThrowable
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.util.BaseRx2Subscriber
import com.melvoza.greasy.util.Logger

class DynamicMessageSendObserver(val dialog:DynamicMessageInputPanelDialog, val onDone:()->Unit) :
        BaseRx2Subscriber<Any>() {
    override fun onSuccess(t: Any?) {
        // A null reply passes through let untouched, so no message is shown and the loading dialog
        // is left as it is.
        val baseResult = t as BaseResult<*>?
        baseResult?.let {
            val isSendSuccessfully = it.code == 100
            if (isSendSuccessfully) {
                // Dismissing first means onDone runs with the loading dialog already closed.
                dialog.loadingDialog.dismiss()
                onDone()
            } else {
                val errorMsg = ResponseThrowable(it).msg
                dialog.loadingDialog.displayMessage(
                    errorMsg,
                    4,
                    2000
                )
            }
        }
    }

    override fun onError(t: Throwable) {
        Logger.tag("DMInputPanelDialog")
        Logger.error(t)
        val errorMsg = ExceptionHandle.handleException(t).msg
        dialog.loadingDialog.displayMessage(errorMsg, 3, 3000)
    }
}
