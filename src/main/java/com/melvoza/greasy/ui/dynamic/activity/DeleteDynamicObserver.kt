/*
 * Handles the delete response. On success it dismisses the tip, asks for the dynamic list to
 * refresh and leaves the screen; a failure code or an error shows a message in the same tip
 * dialog.
 */
package com.melvoza.greasy.ui.dynamic.activity

import com.melvoza.greasy.http.error.ExceptionHandle
import com.melvoza.greasy.http.error.ResponseThrowable
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.util.BaseRx2Subscriber
import com.jeremyliao.liveeventbus.LiveEventBus
import com.melvoza.greasy.util.Logger

class DeleteDynamicObserver(private val activity: DynamicDetailActivity): BaseRx2Subscriber<BaseResult<Void>>() {
    /**
     * 成功
     *
     * @param o
     */
    override fun onSuccess(o: BaseResult<Void>?) {
        if (o == null){
            return
        }
        // Only code 100 counts as success. Any other code is wrapped in ResponseThrowable to get
        // its message.
        if (o.code == 100){// 删除成功
            activity.tipDialog.dismiss()

            // Any observer of this key is told to refresh.
            LiveEventBus.get<Boolean>("dynamicListRefresh").post(true)

            activity.onBackPressed()
        }else{// 删除失败
            val exception = ResponseThrowable(o)
            activity.tipDialog.displayMessage(exception.msg, 4, 2000L)
        }
    }

    /**
     * 错误
     *
     * @param t
     */
    override fun onError(t: Throwable) {
        Logger.tag("DynamicDetailActivity")
        Logger.error(t)
        val exception = ExceptionHandle.handleException(t)
        activity.tipDialog.displayMessage(exception.msg, 3, 3000L)
    }
}
