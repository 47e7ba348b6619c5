/*
 * Handles the reply to a request for an SMS code on ThirdPartyLoginSmsCodeBindActivity: on code
 * 100 it swaps the send button for the code entry views, greys out and disables the title and
 * starts SmsCodeBindTimer; other codes and errors only show a message.
 */
package com.melvoza.greasy.ui.login

import android.view.View
import com.melvoza.greasy.R
import com.melvoza.greasy.http.error.ExceptionHandle
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.util.BaseRx2Subscriber

internal class SmsCodeBindObserver(val activity: ThirdPartyLoginSmsCodeBindActivity) :
    BaseRx2Subscriber<BaseResult<Any>>() {
    override fun onSuccess(value: BaseResult<Any>) {
        if (value.code == 100) {
            activity.binding.btnSendSmsCode.visibility = View.GONE
            activity.binding.avatarImage.visibility = View.VISIBLE
            activity.binding.descText.visibility = View.VISIBLE
            activity.binding.codeInput.visibility = View.VISIBLE
            activity.binding.titleText.visibility = View.VISIBLE
            // The color is set inside apply and isEnabled on the same returned view, so titleText
            // stops responding to taps.
            activity.binding.titleText.apply { setTextColor(activity.resources.getColor(R.color.gray)) }.isEnabled =
                false
            // The timer is created once per activity and reused, so a second successful send calls
            // start on the same timer instead of creating another.
            if (activity.countDownTimer == null) {
                activity.countDownTimer = SmsCodeBindTimer(activity)
            }
            activity.countDownTimer!!.start()
            activity.tipDialog.displayMessage(value.msg, 2, 500L)
        } else {
            activity.tipDialog.displayMessage(value.msg, 4, 2000L)
        }
    }

    override fun onError(e: Throwable) {
        activity.tipDialog.displayMessage(ExceptionHandle.handleException(e).msg, 3, 4000)
    }
}
