/*
 * Reports the complaint request's outcome through the owning dialog's toaster, and after success
 * chains a DismissListener so that closing that toaster also closes the dialog.
 */
package com.melvoza.greasy.session.dialog

import com.melvoza.greasy.http.error.ExceptionHandle
import com.melvoza.greasy.http.error.ResponseThrowable
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.util.BaseRx2Subscriber

/**
 * 网络回调
 */
class ComplaintCallback(private val target: SessionComplaintDialog) :
    BaseRx2Subscriber<BaseResult<Void>>() {

    override fun onSuccess(result: BaseResult<Void>?) {
        result?.apply {
            // Only code 100 counts as success; other codes go through ResponseThrowable to get a
            // message, and a null result shows nothing.
            when (code) {
                //举报成功
                100 -> {
                    target.toaster.displayMessage("举报成功", 2, 2000L)
                    target.toaster.setOnDismissListener(DismissListener(target, 0))
                }
                else -> {
                    val error = ResponseThrowable(this)
                    target.toaster.displayMessage(error.msg, 4, 2000L)
                }
            }
        }
    }

    override fun onError(e: Throwable) {
        val logger = timber.log.Timber.Forest
        // Timber uses this tag for the next log call only.
        logger.tag("SessionComplaintDialog")
        logger.e(e)
        val error = ExceptionHandle.handleException(e)
        target.toaster.displayMessage(error.msg, 3, 3000L)
    }
}
