/*
 * Handles the cash-out submission result. On code 100 it closes the tip dialog, swaps the root
 * view from its first child to its second, shows the returned message and lists the amount and
 * destination as attribute rows, then posts true on the "assetsCashOut" event bus channel. Other
 * codes, or a null result, show the message in the tip dialog.
 */
package com.melvoza.greasy.ui.assets

import android.view.View
import com.melvoza.greasy.formatDecimal
import com.melvoza.greasy.http.api.model.BillAttrBean
import com.melvoza.greasy.http.api.model.CashOutResult
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.util.BaseRx2Subscriber
import com.jeremyliao.liveeventbus.LiveEventBus

class CashOutObserver(
    private val activity: MyAssetsCashOutActivity
) : BaseRx2Subscriber<BaseResult<CashOutResult>?>() {
    override fun onSuccess(t: BaseResult<CashOutResult>?) {
        if (t?.code == 100) {
            activity.tipDialog.dismiss()
            // Child 0 is hidden and child 1 shown, so the root layout must keep these two panels
            // in this order.
            activity.binding.rootView.getChildAt(0).visibility = View.GONE
            activity.binding.rootView.getChildAt(1).visibility = View.VISIBLE
            activity.binding.firstTextView.text = t.data!!.msg
            val lists = arrayListOf(
                BillAttrBean(
                    "提现金额",
                    t.data!!.cashAmount.formatDecimal("##0.00")
                ),
                BillAttrBean("提现到", t.data!!.cashTypeName)
            )
            (activity.attrAdapter as MyAssetsCashOutActivity.AttrAdapter).setList(lists)
            // Observers of this channel learn that a cash-out succeeded.
            LiveEventBus.get<Boolean>("assetsCashOut").post(true)
        } else {
            activity.tipDialog.displayMessage(t?.msg, 4, 3000L)
        }
    }

    override fun onError(e: Throwable) {
        // Base handling runs first, then the error message is shown for four seconds.
        super.onError(e)
        activity.tipDialog.displayMessage(com.melvoza.greasy.http.error.ExceptionHandle.handleException(e).msg, 3, 4000L)
    }
}
