/*
 * Counts down 60 seconds in 1-second ticks on submitText, then restores its plain label and
 * re-enables it.
 */
package com.melvoza.greasy.ui.safe

import android.os.CountDownTimer

internal class ResendCodeTimer(private val activity: ChangePasswordActivity): CountDownTimer(
    60_000,
    1_000
) {
    override fun onFinish() {
        //计时完毕时触发
        activity.binding.submitText.text = "重新获取";
        activity.binding.submitText.isEnabled = true
    }

    override fun onTick(millisUntilFinished: Long) {
        //计时过程显示
        val text = "重新获取(${millisUntilFinished / 1000}s)"
        activity.binding.submitText.text = text
    }
}
