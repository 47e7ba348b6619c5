/*
 * Handles the VIP upgrade order response. Code 100 dismisses the tip dialog and opens the recharge
 * screen with the returned data and the activity's checkbox state, while a failed result or a
 * transport error is shown in the tip dialog instead.
 */
package com.melvoza.greasy.ui.account.activity

import com.melvoza.greasy.http.api.model.RechargeResult
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.ui.pay.activity.RechargeActivity
import com.melvoza.greasy.util.BaseRx2Subscriber
import com.melvoza.greasy.http.error.ExceptionHandle

class UpgradeVipResultCallback(val upgradeVipActivity: UpgradeVipActivity) : BaseRx2Subscriber<Any>() {

    override fun onSuccess(result: Any?) {
        val typedResult = result as BaseResult<RechargeResult>?
        val isSuccess = typedResult != null && typedResult.code == 100
        // The non-null assertion below holds because isSuccess is true only for a non-null result.
        if (isSuccess) {
            upgradeVipActivity.tipDialog.dismiss()
            val rechargeResult = typedResult!!.data
            RechargeActivity.RechargeLauncher.start(
                upgradeVipActivity,
                rechargeResult,
                upgradeVipActivity.binding.checkbox.isChecked
            )
        } else {
            // A null result also lands here, so the message shown may be null.
            upgradeVipActivity.tipDialog.displayMessage(typedResult?.msg, 4, 3000L)
        }
    }

    override fun onError(throwable: Throwable) {
        super.onError(throwable)
        upgradeVipActivity.tipDialog.displayMessage(ExceptionHandle.handleException(throwable).msg, 3, 4000L)
    }
}
