/*
 * Handles the balance lookup on the account cancellation screen. A result with code 100 and
 * non-null data dismisses the tip dialog and calls onBalancePositive when total is above zero, or
 * onBalanceZero otherwise; any other outcome shows the server message or the mapped error instead.
 */
package com.melvoza.greasy.ui.account.activity

import com.melvoza.greasy.http.api.model.AssetsBalance
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.util.BaseRx2Subscriber
import java.math.BigDecimal
import com.melvoza.greasy.http.error.ExceptionHandle

class AssetsBalanceResultCallback(
    val activity: CancellationAccountActivity,
    val onBalancePositive: (AssetsBalance) -> Unit,
    val onBalanceZero: () -> Unit
) : BaseRx2Subscriber<Any>() {

    override fun onSuccess(result: Any?) {
        val baseResult = result as BaseResult<AssetsBalance>?
        if (baseResult != null && baseResult.code == 100 && baseResult.data != null) {
            activity.tipDialog.dismiss()
            // compareTo is used rather than equals, so 0.00 counts as zero just like 0, while 0.01
            // is positive.
            if (baseResult.data!!.total.compareTo(BigDecimal.ZERO) > 0) {
                onBalancePositive.invoke(baseResult.data!!)
            } else {
                onBalanceZero.invoke()
            }
        } else {
            // A null result also lands here, passing a null message.
            activity.tipDialog.displayMessage(baseResult?.msg, 4, 3000L)
        }
    }

    override fun onError(throwable: Throwable) {
        super.onError(throwable)
        activity.tipDialog.displayMessage(ExceptionHandle.handleException(throwable).msg, 3, 4000L)
    }
}
