/*
 * Subscriber for a send request from the detail screen: a result with code 100 closes the tip
 * dialog and runs onSent, while other codes and errors show a message in that dialog.
 */
package com.melvoza.greasy.ui.dynamic.activity

import com.melvoza.greasy.http.error.ExceptionHandle
import com.melvoza.greasy.http.error.ResponseThrowable
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.util.BaseRx2Subscriber
import com.melvoza.greasy.util.Logger

internal class DynamicDetailCallback(
    private val activity: DynamicDetailActivity, private val onSent: (()->Unit)): BaseRx2Subscriber<Any?>() {
    override fun onSuccess(t: Any?) {
        // A null result does nothing here, so the tip dialog stays open.
        val result: BaseResult<*>? = t as BaseResult<*>?
        if (result != null) {
            if (result.code == 100) {
                activity.tipDialog.dismiss()
                onSent()
            } else {
                val throwable = ResponseThrowable(result)
                activity.tipDialog.displayMessage(throwable.msg, 4, 2000)

            }
        }
    }

    override fun onError(e: Throwable) {
        // The tag is set before logging so the error is recorded under the detail screen.
        Logger.tag("DynamicDetailActivity")
        Logger.error(e)
        val throwable = ExceptionHandle.handleException(e)
        activity.tipDialog.displayMessage(throwable.msg, 3, 3000)
    }
}
