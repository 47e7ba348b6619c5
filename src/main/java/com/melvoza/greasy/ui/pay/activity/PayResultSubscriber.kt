/*
 * Takes the order-payment response and routes it by payType. Type 1 hands a WeChat pay request to
 * the activity's wxApi, and type 2 runs RequestPayOnNext on a new thread. Any other type, a
 * non-100 code or an error shows a message in the activity's tipDialog.
 */
package com.melvoza.greasy.ui.pay.activity

import com.melvoza.greasy.http.api.model.OrderPaymentInfo
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.util.BaseRx2Subscriber
import kotlin.concurrent.thread
import com.melvoza.greasy.http.error.ExceptionHandle

class PayResultSubscriber(private val activity: RechargeActivity) : BaseRx2Subscriber<BaseResult<OrderPaymentInfo>>() {

    override fun onSuccess(value: BaseResult<OrderPaymentInfo>?) {

        // Elvis binds tighter than ==, so a null result reads as code -1 and falls through to the
        // else branch.
        if (value?.code ?: -1 == 100 && value?.data != null) {
            //1-微信支付
            when (value.data.payType) {
                1 -> {
                    activity.dialogShowing = true
                    val wxPayReq = value.data.toWxPayReq()
                    activity.wxApi.sendReq(wxPayReq)
                }
                // The tip dialog is closed before RequestPayOnNext runs for this pay type.
                2 -> {
                    activity.tipDialog.dismiss()
                    // thread() starts the new thread at once, so RequestPayOnNext runs off the
                    // thread that delivered the result.
                    thread(block = RequestPayOnNext(activity, value))
                }
                else -> {
                    activity.tipDialog.displayMessage("支付方式错误", 4, 2000)
                }
            }

        } else {
            activity.tipDialog.displayMessage(value?.msg, 4, 3000)
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        activity.tipDialog.displayMessage(ExceptionHandle.handleException(e).msg, 3, 4000L)

    }
}
