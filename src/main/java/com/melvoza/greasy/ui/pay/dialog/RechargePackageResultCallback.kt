/*
 * Handles the reply to a recharge package request from RechargePackageDialog. A result with code
 * 100 dismisses the loading dialog and starts RechargeActivity with the returned data and true. A
 * null result, any other code or an error shows a message on the loading dialog instead.
 */
package com.melvoza.greasy.ui.pay.dialog

import com.melvoza.greasy.http.api.model.RechargeResult
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.ui.pay.activity.RechargeActivity
import com.melvoza.greasy.util.BaseRx2Subscriber

class RechargePackageResultCallback(private val dialog: RechargePackageDialog) :
    BaseRx2Subscriber<BaseResult<RechargeResult>?>() {
    override fun onSuccess(result: BaseResult<RechargeResult>?) {
        if (result != null && result.code == 100) {
            dialog.loadingDialog.dismiss()

            val resultTemp = result.data
            RechargeActivity.RechargeLauncher.start(dialog.getContext(), resultTemp, true)
        } else {
            dialog.loadingDialog.displayMessage(result?.msg, 4, 3000)
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        dialog.loadingDialog.displayMessage(com.melvoza.greasy.http.error.ExceptionHandle.handleException(e).msg, 3, 4000)
    }

}
