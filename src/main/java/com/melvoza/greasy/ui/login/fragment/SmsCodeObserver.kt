/*
 * Handles the reply to an SMS login code request for SmsLoginFragment. On code 100 it hides the
 * send button and shows the code input views. It then turns the resend label into a disabled,
 * recoloured countdown, starts the fragment's shared SmsCountDownTimer and shows the server
 * message. Other codes and thrown errors only show a message in tipDialog.
 */
package com.melvoza.greasy.ui.login.fragment

import android.view.View
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.util.BaseRx2Subscriber
import com.melvoza.greasy.http.error.ExceptionHandle
import com.melvoza.greasy.http.model.errorMessage

class SmsCodeObserver(private val fragment: SmsLoginFragment) : BaseRx2Subscriber<BaseResult<*>>() {

    override fun onNext(result: BaseResult<*>) {
        if (result.code == 100) {
            fragment.binding.button.visibility = View.GONE
            fragment.binding.circleImageView.visibility = View.VISIBLE
            fragment.binding.secondTextView.visibility = View.VISIBLE
            fragment.binding.verificationCodeView.visibility = View.VISIBLE
            fragment.binding.textView.visibility = View.VISIBLE
            fragment.binding.textView.setTextColor(fragment.resources.getColor(2131100416))
            // The label stays unclickable until SmsCountDownTimer.onFinish enables it again.
            fragment.binding.textView.isEnabled = false
            // The timer is created once and kept on the fragment, so a second request reuses it.
            if (fragment.countDownTimer == null) {
                fragment.countDownTimer = SmsCountDownTimer(fragment)
            }
            fragment.countDownTimer!!.start()
            fragment.tipDialog.displayMessage(result.msg,2,500)
        } else {
            fragment.tipDialog.displayMessage(result.errorMessage(),4,2000)
        }
    }

    override fun onError(t: Throwable) {
        fragment.tipDialog.displayMessage(ExceptionHandle.handleException(t).msg, 3, 4000L)
    }
}
