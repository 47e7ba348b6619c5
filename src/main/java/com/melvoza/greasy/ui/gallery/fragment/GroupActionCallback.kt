/*
 * Handles the reply to a group request for GalleryViewerFragment. A reply with code 100 closes the
 * tip dialog and runs onSuccess. Any other reply, or an error, runs onFailure and shows a message
 * in the tip dialog. A null reply runs neither callback.
 */
package com.melvoza.greasy.ui.gallery.fragment

import com.melvoza.greasy.http.error.ExceptionHandle
import com.melvoza.greasy.http.error.ResponseThrowable
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.util.BaseRx2Subscriber
import timber.log.Timber

class GroupActionCallback(
    val fragment: GalleryViewerFragment,
    val onSuccess: () -> Unit,
    val onFailure: () -> Unit,
) : BaseRx2Subscriber<BaseResult<Any>?>() {

    override fun onSuccess(t: BaseResult<Any>?) {
        if (t != null) {
            if (t.code == 100) {
                fragment.tipDialog.dismiss()
                onSuccess.invoke()
            } else {
                // onFailure runs before the server's message is shown.
                onFailure.invoke()
                val exception = ResponseThrowable(t)
                fragment.tipDialog.displayMessage(exception.msg, 4, 2000)
            }
        }
    }

    /**
     * The error is logged under the fragment's tag, then mapped by ExceptionHandle to the message
     * shown.
     */
    override fun onError(e: Throwable) {
        val logger = Timber.Forest
        logger.tag("GalleryViewerFragment")
        logger.e(e)
        onFailure.invoke()
        val responseThrowable = ExceptionHandle.handleException(e)
        fragment.tipDialog.displayMessage(responseThrowable.msg, 3, 3000)
    }
}
