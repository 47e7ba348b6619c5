/*
 * Handles the balance request made from the gift send panel. A result with code 100 and non-null
 * data closes the panel's loading dialog and writes the remaining rose total into the price text.
 * Any other result, including a null one, shows the server message. A thrown error runs the base
 * handling first and then shows the exception message.
 */
package com.melvoza.greasy.ui.gift.dialog

import com.melvoza.greasy.http.api.model.AssetsBalance
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.util.BaseRx2Subscriber

class GiftBalanceCallback(val dialog: GiftSendPanelDialog) : BaseRx2Subscriber<Any>() {

    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(t: Any) {
        val it = t as BaseResult<AssetsBalance>?
        if (it != null && it.code == 100 && it.data != null) {
            dialog.loadingDialog.dismiss()
            val balance = it.data
            dialog.binding.priceText.text = "剩余玫瑰：" + balance.roseTotal
        } else {
            // A null result reaches this branch too, so the message passed on is then null.
            dialog.loadingDialog.displayMessage(it?.msg, 4, 3000)
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        dialog.loadingDialog.displayMessage(e.message, 3, 4000)
    }
}
