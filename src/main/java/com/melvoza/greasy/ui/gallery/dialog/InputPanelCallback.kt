/*
 * Handles the reply to a request started from GalleryViewerInputPanelDialog and reports through
 * that dialog's toaster. A BaseResult with code 100 dismisses the toaster and runs onConfirmed.
 * Any other code shows the server's message instead. A thrown error is logged under the dialog's
 * tag and its handled message is shown.
 */
package com.melvoza.greasy.ui.gallery.dialog

import com.melvoza.greasy.http.error.ExceptionHandle
import com.melvoza.greasy.http.error.ResponseThrowable
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.util.BaseRx2Subscriber
import com.melvoza.greasy.util.Logger

class  InputPanelCallback(private val dialog: GalleryViewerInputPanelDialog, private val onConfirmed: () -> Unit) :
    BaseRx2Subscriber<Any?>() {
    override fun onSuccess(t: Any?) {
        val result = t as BaseResult<*>?
        if (result != null) {
            if (result.code == 100) {
                dialog.toaster.dismiss()
                onConfirmed.invoke()
            } else {
                val error = ResponseThrowable(result)
                dialog.toaster.displayMessage(error.msg, 4, 2000L)
            }
        }
    }

    override fun onError(t: Throwable) {
        Logger.tag("GVInputPanelDialog"); Logger.error(t)
        val error = ExceptionHandle.handleException(t)
        dialog.toaster.displayMessage(error.msg, 3, 3000L)
    }
}
