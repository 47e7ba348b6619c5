/*
 * Decodes payment results posted to the recharge screen's handler and shows the outcome in that
 * screen's tip dialog. Messages with what 2 carry the result map posted by RequestPayOnNext. A
 * status containing 9000 reports success, finishes the activity once the dialog is dismissed and
 * broadcasts true on the pSuccess channel. Any other status shows the result memo instead.
 */
package com.melvoza.greasy.ui.pay.activity

import android.os.Handler
import android.os.Message
import com.melvoza.greasy.http.api.model.PayResult
import com.jeremyliao.liveeventbus.LiveEventBus

class PayResultHandler(val activity: RechargeActivity) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            2 -> {
                val payResult = PayResult(msg.obj as Map<String, String>)
                payResult.toString()
                // A null status becomes empty, so it contains neither code and ends in the last
                // branch, which shows the memo.
                val resultInfo = payResult.status ?: ""
                //判断resultStatus 为9000则代表支付成功
                if (resultInfo.contains("9000")) {
                    activity.tipDialog.displayMessage("支付成功", 2, 1500L)
                    // The listener is attached here, so only the success dialog finishes the
                    // screen on dismissal; failure messages leave the user on the page to retry.
                    activity.tipDialog.setOnDismissListener(PaySuccessDismissListener(activity))
                    LiveEventBus.get<Any>("pSuccess").post(true)
                }else{
                    // 判断resultStatus 为非"9000"则代表可能支付失败
                    if (resultInfo.contains("6001")) {
                        activity.tipDialog.displayMessage(payResult.memo, 4, 3000L)
                    } else {
                        activity.tipDialog.displayMessage(payResult.memo, 3, 3000L)
                    }
                }
            }
        }
        // Returning true for every message, including unhandled what values, keeps Handler from
        // falling back to its own handleMessage.
        return true
    }

}
