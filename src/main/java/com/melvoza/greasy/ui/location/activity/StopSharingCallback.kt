/*
 * Applies the outcome of a request that changes a location share's state. On code 100 it dismisses
 * the tip dialog, writes the given state into the LocationShared record, saves it, and refreshes
 * the location views and the status button. Other results and errors show a message in the tip
 * dialog.
 */
package com.melvoza.greasy.ui.location.activity

import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.persistence.database.saveLocationShared
import com.melvoza.greasy.persistence.entity.LocationShared
import com.melvoza.greasy.util.BaseRx2Subscriber

import java.net.SocketTimeoutException

import com.melvoza.greasy.util.Logger

class StopSharingCallback(
    private val activity: WhereLocationActivity,
    private val shared: LocationShared,
    private val state: Int
) : BaseRx2Subscriber<Any?>() {
    override fun onSuccess(o: Any?) {
        val result: BaseResult<Any?>? = o as BaseResult<Any?>?
        val isSuccess = result != null && result.code == 100
        if (isSuccess) {
            activity.tipDialog.dismiss()
            shared.state = state
            // endTime is reset to 0 whatever state is applied.
            shared.endTime = 0L
            saveLocationShared(shared)
            activity.refreshLocationViews()
            activity.updateLocationStatusButton()

        } else activity.tipDialog.displayMessage(result?.msg, 4, 2000)

    }

    override fun onError(t: Throwable) {
        Logger.tag("WhereLocationActivity")
        Logger.error(t)
        // Timeouts and other failures get separate texts.
        val errMsg: String = if (t is SocketTimeoutException) "服务器通讯超时" else "服务器通讯异常"
        activity.tipDialog.displayMessage(errMsg, 4, 3000)
    }

}
