/*
 * Drives the 60-second resend cooldown on ForgotPasswordFragment, ticking once a second.
 */
package com.melvoza.greasy.ui.login.fragment

import android.os.CountDownTimer
import androidx.core.view.isVisible

class SendCodeTimer(val forgotPasswordFragment: ForgotPasswordFragment) :
    CountDownTimer(60000, 1000) {

    override fun onFinish() {

        val binding = forgotPasswordFragment.binding

        // Undoes the swap made by ForgotPasswordObserver.
        binding.textView.isVisible = true
        binding.secondTextView.isVisible = false
    }

    override fun onTick(millisUntilFinished: Long) {
        val binding = forgotPasswordFragment.binding
        // Integer division floors, so 59999 ms shows as 59s.
        binding.secondTextView.text = "${millisUntilFinished / 1000}s"
    }

}
