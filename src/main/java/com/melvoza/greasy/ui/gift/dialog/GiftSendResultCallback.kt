/*
 * Handles the gift list response for the send panel. On code 100, it closes the loading dialog,
 * shows the panel, resets its animation and writes the rose balance. It then gives the same
 * category list to both the category adapter and the pager adapter.
 */
package com.melvoza.greasy.ui.gift.dialog

import com.melvoza.greasy.http.api.model.GiftData
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.util.BaseRx2Subscriber

class GiftSendResultCallback(val dialog: GiftSendPanelDialog) : BaseRx2Subscriber<Any>() {

    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(t: Any) {
        val it = t as BaseResult<GiftData>?
        if (it != null && it.code == 100) {
            dialog.loadingDialog.dismiss()
            dialog.showPanel()
            dialog.resetAnimation()
            val data = it.data
            dialog.binding.priceText.text = "剩余玫瑰：" + data.roseTotal
            // Both adapters receive cateItems, so the category tabs and the pager pages line up.
            dialog.categoryAdapter.setList(data.cateItems)
            dialog.pagerAdapter.setList(data.cateItems)
        } else {
            // A null result or any other code shows the server message instead.
            dialog.loadingDialog.displayMessage(it?.msg, 4, 3000)
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        dialog.loadingDialog.displayMessage(e.message, 3, 4000)
    }

}
