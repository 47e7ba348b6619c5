/*
 * Handles the reply to a request for a phone verification code. Code 100 disables the submit label
 * and starts a 60-second countdown on BindNewPhoneActivity. Any other code, or a failed request,
 * shows an error message in the activity's tip dialog.
 */
package com.melvoza.greasy.ui.safe

import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.util.BaseRx2Subscriber
import com.melvoza.greasy.http.error.ExceptionHandle
import com.melvoza.greasy.http.model.errorMessage

class BindPhoneCallback(private val activity: BindNewPhoneActivity) : BaseRx2Subscriber<Any>() {

    override fun onSuccess(t: Any) {
        val result = t as BaseResult<*>
        when (result.code) {
            100 -> {
                activity.binding.submitText.text = "重新获取(60s)"
                activity.binding.submitText.isEnabled = false
                // The timer is created once and kept on the activity, so every later successful
                // request calls start on that same instance.
                if (activity.countDownTimer == null) {
                    activity.countDownTimer = PhoneCountDownTimer(activity)
                }
                activity.countDownTimer!!.start()
                activity.tipDialog.displayMessage(result.msg, 2, 500L)
            }
            else -> {
                activity.tipDialog.displayMessage(
                    result.errorMessage(), 4, 2000L
                )
            }
        }
    }

    override fun onError(e: Throwable) {
        activity.tipDialog.displayMessage(ExceptionHandle.handleException(e).msg, 3, 3000L)
    }
}
