/*
 * Handles the response to creating a memorial. On code 100 with non-null data, it wraps the
 * returned event in a DynamicData that carries the title given to the constructor and opens
 * PostEventActivity. Other codes and errors show a message in the activity's tip dialog.
 */
package com.melvoza.greasy.ui.memorial

import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.persistence.entity.DynamicData
import com.melvoza.greasy.persistence.entity.DynamicEvent
import com.melvoza.greasy.ui.dynamic.activity.PostEventActivity
import com.melvoza.greasy.util.BaseRx2Subscriber

/**
 * 创建纪念日回调
 */
class MemorialCreateCallback(
    private val activity: MemorialActivity,
    private val title: String
) : BaseRx2Subscriber<BaseResult<DynamicEvent>>() {

    override fun onSuccess(t: BaseResult<DynamicEvent>?) {
        t?.let {
            when (it.code) {
                100 -> {
                    // If code 100 arrives with null data, the method returns here and leaves the
                    // tip dialog open.
                    val event = it.data ?: return
                    activity.tipDialog.dismiss()
                    val dynamicData = DynamicData().apply {
                        this.title = this@MemorialCreateCallback.title
                        this.eventList = arrayListOf(event)
                        // The event's attributes are copied to the top-level attribute list as
                        // well as being kept inside the one-item event list.
                        this.attrList.addAll(event.attrList)
                    }
                    PostEventActivity.PostEventStarter.start(
                        activity,
                        dynamicData,
                        false,
                        true
                    )
                }
                else -> {
                    activity.tipDialog.displayMessage(it.msg, 4, 3000L)
                }
            }
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        activity.tipDialog.displayMessage(com.melvoza.greasy.http.error.ExceptionHandle.handleException(e).msg, 3, 3000L)
    }
}
