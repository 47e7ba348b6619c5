/*
 * Receives the recommended-background response for MainChangeHeaderBgActivity and reports the
 * outcome through that activity's tipDialog and adapter.
 */
package com.melvoza.greasy.ui.main.activity

import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.util.BaseRx2Subscriber
import com.melvoza.greasy.util.Logger

class HeaderBgSubscriber(private val activity: MainChangeHeaderBgActivity) : BaseRx2Subscriber<BaseResult<List<String>>>() {
    override fun onSuccess(t: BaseResult<List<String>>?) {
        t?.run {
            // Only code 100 fills the grid; any other code shows the server message and leaves the
            // list unchanged.
            if (code == 100) {
                activity.tipDialog.dismiss()
                activity.adapter.setList(data)
            } else {
                activity.tipDialog.displayMessage(t.msg, 4, 2000)
            }
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        Logger.tag("首页更换头部背景页面")
        Logger.error(e)
        activity.tipDialog.displayMessage(e.message ?: "", 3, 3000)
    }
}
