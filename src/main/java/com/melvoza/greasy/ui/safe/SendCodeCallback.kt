/*
 * Handles the response to a verification-code request: code 100 shows which number the SMS went
 * to, disables submitText and starts the activity's ResendCodeTimer, while other codes and errors
 * only show a tip.
 */
package com.melvoza.greasy.ui.safe

import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.util.BaseRx2Subscriber
import com.melvoza.greasy.http.error.ExceptionHandle
import com.melvoza.greasy.http.model.errorMessage

internal class SendCodeCallback(private val activity: ChangePasswordActivity) :
    BaseRx2Subscriber<Any?>() {
    override fun onSuccess(response: Any?) {
        val result = response as BaseResult<Void?>?
        if (result!!.code == 100) {
            activity.binding.hintText.text =
                String.format("验证码已通过短信发送至 %s", activity.currentMobile)
            activity.binding.submitText.text = "重新获取(60s)"
            activity.binding.submitText.isEnabled = false
            // The timer is created once per activity and reused for every later successful
            // request.
            if (activity.countDownTimer == null) {
                activity.countDownTimer = ResendCodeTimer(activity)
            }
            activity.countDownTimer!!.start()
            activity.tipDialog.displayMessage(result.msg, 2, 500)
        } else {
            activity.tipDialog.displayMessage(result.errorMessage(), 4, 2000)
        }
    }

    override fun onError(e: Throwable) {
        activity.tipDialog.displayMessage(ExceptionHandle.handleException(e).msg, 3, 3000L)
    }
}
