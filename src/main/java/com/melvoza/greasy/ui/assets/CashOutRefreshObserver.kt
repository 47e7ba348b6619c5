/*
 * After a request on the cash-out screen returns, reloads the screen's data on code 100;
 * otherwise, or on a request error, shows the failure message in the tip dialog for three seconds.
 */
package com.melvoza.greasy.ui.assets

import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.util.BaseRx2Subscriber

class CashOutRefreshObserver(
    private val activity: MyAssetsCashOutActivity
) : BaseRx2Subscriber<BaseResult<Any>>() {
    override fun onSuccess(t: BaseResult<Any>) {
        val result = t
        if (result.code == 100) {
            activity.loadData()
        } else {
            activity.tipDialog.displayMessage(
                result.msg,
                4,
                3000L
            )
        }
    }

    override fun onError(e: Throwable) {
        activity.tipDialog.displayMessage(com.melvoza.greasy.http.error.ExceptionHandle.handleException(e).msg, 3, 3000L)
    }
}
