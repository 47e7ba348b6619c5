/*
 * Handles the server's reply to a forgot-password code request. A result code of 100 swaps the
 * resend link for the countdown label, starts the fragment's SendCodeTimer and shows the server
 * message. Any other code, or a thrown error, only shows a message in the fragment's tipDialog.
 */
package com.melvoza.greasy.ui.login.fragment

import androidx.core.view.isVisible
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.util.BaseRx2Subscriber

/**
 * 发送验证码回调
 */
class ForgotPasswordObserver(val forgotPasswordFragment: ForgotPasswordFragment) :
    BaseRx2Subscriber<BaseResult<Void>>() {

    override fun onSuccess(t: BaseResult<Void>) {

        if (t.code == 100) {

            val binding = forgotPasswordFragment.binding

            binding.textView.isVisible = false
            binding.secondTextView.isVisible = true

            // The timer is created once and kept on the fragment, so later sends reuse the same
            // instance.
            if (forgotPasswordFragment.countDownTimer == null) {
                forgotPasswordFragment.countDownTimer = SendCodeTimer(forgotPasswordFragment)
            }
            forgotPasswordFragment.countDownTimer!!.start()

            forgotPasswordFragment.tipDialog.displayMessage(
                t.msg,
                2,
                500
            )
        } else {
            forgotPasswordFragment.tipDialog.displayMessage(
                t.msg,
                4,
                2000
            )
        }

    }

    override fun onError(e: Throwable) {
        // ExceptionHandle turns the throwable into a displayable message.
        forgotPasswordFragment.tipDialog.displayMessage(com.melvoza.greasy.http.error.ExceptionHandle.handleException(e).msg,
            3, 4000
        )
    }

}
