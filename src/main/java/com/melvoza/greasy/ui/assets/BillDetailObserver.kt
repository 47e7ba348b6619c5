/*
 * Handles the bill-detail response for MyAssetsBillDetailActivity. On code 100 it closes the tip
 * dialog, loads the icon, sets the title and total, and turns the detail's key/value items into
 * BillAttrBean rows for the attribute adapter. Any other code shows the server message in the tip
 * dialog, and a failed request shows the message that ExceptionHandle derives from the error.
 */
package com.melvoza.greasy.ui.assets

import com.melvoza.greasy.http.api.model.BillAttrBean
import com.melvoza.greasy.http.api.model.BillDetail
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.util.BaseRx2Subscriber
import com.melvoza.greasy.util.GlideImageUtil

class BillDetailObserver(
    private val activity: MyAssetsBillDetailActivity
) : BaseRx2Subscriber<BaseResult<BillDetail>?>() {

    override fun onSuccess(t: BaseResult<BillDetail>?) {
        // A null result is ignored, so the dialog is left as it is.
        if (t == null) return
        if (t.code == 100) {
            activity.tipDialog.dismiss()
            // A null payload on success closes the dialog but leaves the screen unchanged.
            t.data?.also { data ->
                GlideImageUtil.loadImage(
                    activity,
                    data.iconUrl,
                    activity.binding.ivIcon
                )
                activity.binding.firstTextView.text = data.title
                activity.binding.secondTextView.text = data.total
                // Each item becomes one row with its key and value, in iteration order.
                val lists = buildList<BillAttrBean> {
                    data.items.forEach {
                        add(BillAttrBean(it.key, it.value))
                    }
                }
                activity.attrAdapter.setList(lists.toMutableList())
            }
        } else {
            activity.tipDialog.displayMessage(
                t.msg,
                4,
                3000L
            )
        }
    }

    override fun onError(e: Throwable) {
        activity.tipDialog.displayMessage(com.melvoza.greasy.http.error.ExceptionHandle.handleException(e).msg, 3, 3000L)
    }
}
