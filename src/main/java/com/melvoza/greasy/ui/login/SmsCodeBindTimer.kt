/*
 * Counts down sixty seconds in one-second ticks, writing the remaining seconds into the activity's
 * titleText, then restores its resend label, recolors it from white_alpha_60 and re-enables it.
 */
package com.melvoza.greasy.ui.login

import android.os.CountDownTimer
import com.netease.nim.uikit.R

class SmsCodeBindTimer(private val activity: ThirdPartyLoginSmsCodeBindActivity) : CountDownTimer(60 * 1000, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        val message = "再次发送 ${millisUntilFinished / 1000}s"
        activity.binding.titleText.text = message
    }

    override fun onFinish() {
        activity.binding.titleText.text = "再次发送"
        activity.binding.titleText.setTextColor(activity.resources.getColor(R.color.white_alpha_60))
        activity.binding.titleText.isEnabled = true
    }

}
