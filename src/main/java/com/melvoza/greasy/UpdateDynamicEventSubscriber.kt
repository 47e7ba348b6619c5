/*
 * Handles the server reply to a topic update for one feed item, writing the returned lists into
 * the item and redrawing its row.
 */
package com.melvoza.greasy

import com.melvoza.greasy.http.api.model.MainItemData
import com.melvoza.greasy.http.api.model.UpdateDynamicEventResult
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.util.BaseRx2Subscriber

class UpdateDynamicEventSubscriber(
    val activity: MainActivity,
    val item: MainItemData,
    val parentPosition: Int

) : BaseRx2Subscriber<BaseResult<UpdateDynamicEventResult>>() {

    override fun onSuccess(result: BaseResult<UpdateDynamicEventResult>?) {
        // Only code 100 counts as success. Any other code, or a null result, shows the message for
        // 3000 ms instead.
        if (result?.code == 100) {
            activity.tipDialog.dismiss()
            val data = result.data as UpdateDynamicEventResult
            // Missing lists become empty, so the item never holds null here.
            item.attrList = data.attrList ?: arrayListOf()
            item.feeList = data.feeList ?: arrayListOf()
            item.eventList = data.eventList ?: arrayListOf()
            activity.mainAdapter.notifyItemChanged(parentPosition)

        } else {
            activity.tipDialog.displayMessage(result?.msg, 4, 3000)
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        activity.tipDialog.displayMessage(e.message, 3, 4000)
    }

}
