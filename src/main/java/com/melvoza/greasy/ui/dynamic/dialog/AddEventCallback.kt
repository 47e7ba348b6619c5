/*
 * Handles the server reply to adding an event. On code 100 it stores the returned id on the event,
 * puts the event at the top of the dialog's list and scrolls there. Any other reply, a null reply
 * or a stream error is shown as a message in the dialog's loading dialog, which onComplete
 * dismisses.
 */
package com.melvoza.greasy.ui.dynamic.dialog

import com.melvoza.greasy.http.error.ExceptionHandle
import com.melvoza.greasy.http.error.ResponseThrowable
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.persistence.entity.DynamicEvent
import com.melvoza.greasy.util.BaseRx2Subscriber

class AddEventCallback(val event: DynamicEvent, val dialog:PostEventChooseEventDialog) : BaseRx2Subscriber<Any>() {
    override fun onSuccess(t: Any?) {
        val baseResult = t as BaseResult<*>?
        baseResult?.apply {
            val isExecutedSuccessfully = code == 100
            if (isExecutedSuccessfully) {
                // data is read as a Number and widened to Long, so an id sent as either an integer
                // or a long type fits eventId.
                val newEventId = (data as Number).toLong()
                event.eventId = newEventId
                // 新事件插入列表顶部
                val eventAdapter = dialog.eventAdapter
                eventAdapter.addData(0, event)
                // Scrolling to 0 brings the row just inserted at index 0 into view.
                dialog.binding.eventList.scrollToPosition(0)
            } else {

                dialog.loadingDialog.displayMessage(
                    ResponseThrowable(this).msg,
                    4,
                    3000
                )
            }
        }

        // A null reply skips the apply block above, so it needs its own generic failure message
        // here.
        if (baseResult == null) {
            dialog.loadingDialog.displayMessage(
                "添加失败",
                4,
                3000
            )
        }
    }

    override fun onComplete() {
        dialog.loadingDialog.dismiss()
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        dialog.loadingDialog.displayMessage(
            ExceptionHandle.handleException(e).msg,
            3,
            4000
        )
    }
}
