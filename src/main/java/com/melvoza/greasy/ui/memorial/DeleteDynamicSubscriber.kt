/*
 * Handles the delete request's outcome on the main thread: failures show in the activity's tip
 * dialog, and success closes the preview.
 */
package com.melvoza.greasy.ui.memorial

import com.melvoza.greasy.http.error.ExceptionHandle
import com.melvoza.greasy.http.error.ResponseThrowable
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.util.BaseRx2Subscriber
import com.jeremyliao.liveeventbus.LiveEventBus
import timber.log.Timber

class DeleteDynamicSubscriber(private val activity: MemorialPreviewActivity) :
    BaseRx2Subscriber<Any>() {
    override fun onError(throwable: Throwable) {
        Timber.tag("MemorialPreviewActivity")
        Timber.e(throwable)
        // Maps the throwable to a ResponseThrowable so the dialog can show its msg.
        val responseThrowable = ExceptionHandle.handleException(throwable)
        activity.tipDialog.displayMessage(responseThrowable.msg, 3, 3000)
    }

    override fun onSuccess(obj: Any?) {
        val result = obj as BaseResult<*>?
        if (result != null) {
            // Only code 100 counts as success; any other code is shown as an error message.
            if (result.code == 100) {
                activity.tipDialog.dismiss()
                // Posted before finish so observers of dynamicListRefresh learn of the removal.
                LiveEventBus.get<Boolean>("dynamicListRefresh").post(true)
                activity.finish()
            } else {
                val responseThrowable = ResponseThrowable(result)
                activity.tipDialog.displayMessage(responseThrowable.msg, 4, 2000)
            }
        }
    }
}
