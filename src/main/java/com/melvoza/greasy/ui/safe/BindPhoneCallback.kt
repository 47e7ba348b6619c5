package com.melvoza.greasy.ui.safe

import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.util.BaseRx2Subscriber

class BindPhoneCallback(private val activity: BindNewPhoneActivity) : BaseRx2Subscriber<Any>() {

    override fun onSuccess(t: Any) {
        val result = t as BaseResult
        when (result.code) {
            100 -> {
                activity.binding.submitText.text = "重新获取(60s)"
                activity.binding.submitText.isEnabled = false
                if (activity.countDownTimer == null) {
                    activity.countDownTimer = PhoneCountDownTimer(activity)
                }
                activity.countDownTimer!!.start()
                activity.tipDialog.showTip(result.msg, 2, 500L)
            }
            else -> {
                activity.tipDialog.showTip(
                    android.support.v4.media.b_2.b(result, null, 2, null), 4, 2000L
                )
            }
        }
    }

    override fun onError(e: Throwable) {
        androidx.appcompat.app.d_2.f(e, activity.tipDialog, 3, 3000L)
    }
}
