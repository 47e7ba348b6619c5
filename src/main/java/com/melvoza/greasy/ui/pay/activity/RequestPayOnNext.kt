/*
 * Starts an Alipay payment with the order data from the server response. It posts the returned
 * result map to the activity's handler as a what 2 message, which PayResultHandler decodes.
 */
package com.melvoza.greasy.ui.pay.activity

import android.os.Message
import com.alipay.sdk.app.PayTask
import com.melvoza.greasy.http.api.model.OrderPaymentInfo
import com.melvoza.greasy.http.model.BaseResult

class RequestPayOnNext(private val activity: RechargeActivity, private val result: BaseResult<OrderPaymentInfo>) : () -> Unit {
    override fun invoke() {
        PayTask(activity).payV2(result.data.toAlipay(), true).let {
            activity.handler.sendMessage(Message().apply {
                what = 2
                obj = it
            })
        }
    }
}
