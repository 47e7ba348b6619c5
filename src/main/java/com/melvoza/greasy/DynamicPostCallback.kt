/*
 * Receives the result of a dynamic post request. On code 100 with event data it dismisses the tip
 * dialog and opens PostEventActivity with a DynamicData that holds that single event and its
 * attributes. Any other code shows the server message, and errors show a message mapped from the
 * exception.
 */
package com.melvoza.greasy

import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.persistence.entity.DynamicData
import com.melvoza.greasy.persistence.entity.DynamicEvent
import com.melvoza.greasy.ui.dynamic.activity.PostEventActivity
import com.melvoza.greasy.util.BaseRx2Subscriber

class DynamicPostCallback(val activity: MainActivity) : BaseRx2Subscriber<Any?>() {

    override fun onSuccess(value: Any?) {
        val result = value as BaseResult<*>?
        if (result != null) {
            // A null result is ignored, and code 100 with null data leaves the dialog open with
            // nothing started.
            if (result.code == 100) {
                val eData = result.data as DynamicEvent?
                if (eData != null) {
                    activity.tipDialog.dismiss()
                    val dynamicData = DynamicData()
                    val dataList = arrayOf(eData)
                    dynamicData.eventList = arrayListOf(*dataList)
                    dynamicData.attrList.addAll(eData.attrList)
                    PostEventActivity.start(activity, dynamicData, true)
                }
            } else {
                activity.tipDialog.displayMessage(result.msg, 4, 3_000)
            }
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        // super.onError runs first, then the exception is turned into a readable message shown for
        // three seconds.
        activity.tipDialog.displayMessage(com.melvoza.greasy.http.error.ExceptionHandle.handleException(e).msg, 3, 3_000)
    }
}
