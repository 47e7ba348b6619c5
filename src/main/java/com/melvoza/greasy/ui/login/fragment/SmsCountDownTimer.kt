/*
 * Counts down the resend label on SmsLoginFragment for 60 seconds in one-second ticks. When it
 * finishes, it restores the plain label, its colour and clickability so a new code can be
 * requested.
 */
package com.melvoza.greasy.ui.login.fragment

import android.os.CountDownTimer
import com.netease.nim.uikit.R

class SmsCountDownTimer(private val fragment: SmsLoginFragment) : CountDownTimer(60000,1000) {

    override fun onTick(millisUntilFinished: Long) {
        fragment.binding.textView.text = "再次发送 ${millisUntilFinished/1000}s"
    }

    override fun onFinish() {
        fragment.binding.textView.text = "再次发送"
        fragment.binding.textView.setTextColor(fragment.resources.getColor(R.color.white_alpha_60))
        fragment.binding.textView.isEnabled = true
    }
}
