/*
 * Receives the feedback submission's answer and reports it through the activity's tipDialog.
 */
package com.melvoza.greasy.ui.account.activity

import com.melvoza.greasy.http.error.ExceptionHandle
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.http.model.errorMessage
import com.melvoza.greasy.util.BaseRx2Subscriber

/**
 * The feedback submit answer: code 100 thanks the user and closes the screen when the tip closes;
 * any other code, or an error, shows the message and keeps the form.
 */
class SubmitObserver(private val activity: FeedbackActivity) : BaseRx2Subscriber<BaseResult<Void>>() {
    override fun onSuccess(result: BaseResult<Void>) {
        if (result.code == 100) {
            activity.tipDialog.displayMessage("提交成功，感谢您的反馈", 2, 1500)
            // The dismiss listener is set only on success, so closing an error tip never finishes
            // the screen. Once set, the listener stays on the dialog, and any later dismiss also
            // finishes the activity.
            activity.tipDialog.setOnDismissListener { activity.finish() }
        } else {
            activity.tipDialog.displayMessage(result.errorMessage(), 4, 2000)
        }
    }

    override fun onError(e: Throwable) {
        // ExceptionHandle maps the throwable to a ResponseThrowable, and its msg is the text
        // shown.
        activity.tipDialog.displayMessage(ExceptionHandle.handleException(e).msg, 3, 3000)
    }
}
