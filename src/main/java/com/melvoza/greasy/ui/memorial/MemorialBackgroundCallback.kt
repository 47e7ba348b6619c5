/*
 * Fills the background picker's adapter with the list of URLs the server returns, or shows the
 * reason for failure in the activity's tip dialog. It reads the activity's tipDialog and adapter,
 * so both must exist before the response arrives.
 */
package com.melvoza.greasy.ui.memorial

import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.util.BaseRx2Subscriber
import com.melvoza.greasy.util.Logger

/**
 * 获取纪念日背景图片
 */
class MemorialBackgroundCallback(
    private val activity: MemorialChangeBackgroundActivity
) : BaseRx2Subscriber<BaseResult<List<String>>>() {

    override fun onSuccess(t: BaseResult<List<String>>?) {
        t?.let {
            when (it.code) {
                // Code 100 means success; any other code shows the server's msg.
                100 -> {
                    activity.tipDialog.dismiss()
                    activity.adapter.setList(it.data)
                }
                else -> {
                    activity.tipDialog.displayMessage(it.msg, 4, 2000L)
                }
            }
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        Logger.tag("纪念日更换背景页面")
        Logger.error(e)
        activity.tipDialog.displayMessage(com.melvoza.greasy.http.error.ExceptionHandle.handleException(e).msg, 3, 3000L)
    }
}
