/*
 * Counts down 60 seconds in one-second ticks, showing whole seconds left on the activity's submit
 * label and re-enabling it when finished.
 */
package com.melvoza.greasy.ui.safe

import android.os.CountDownTimer

class PhoneCountDownTimer(private val activity: BindNewPhoneActivity) : CountDownTimer(60_000L, 1000L) {
    override fun onFinish() {
        activity.binding.submitText.text = "重新获取"
        activity.binding.submitText.isEnabled = true
    }

    override fun onTick(millisUntilFinished: Long) {
        activity.binding.submitText.text = "重新获取(${millisUntilFinished / 1000}s)"
    }
}
