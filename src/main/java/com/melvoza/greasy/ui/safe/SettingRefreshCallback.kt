/*
 * Reloads the settings screen through loadData() when the server answers with code 100. Any other
 * code shows errorMessage() in the tip dialog, and a thrown error shows the text from
 * ExceptionHandle.
 */
package com.melvoza.greasy.ui.safe

import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.util.BaseRx2Subscriber
import com.melvoza.greasy.http.error.ExceptionHandle
import com.melvoza.greasy.http.model.errorMessage

internal class SettingRefreshCallback(private val activity: SettingActivity) :
    BaseRx2Subscriber<Any?>() {
    override fun onSuccess(response: Any?) {
        // The cast throws for a null or non-BaseResult response.
        val result = response as BaseResult<*>
        if (result.code == 100) {
            activity.loadData()
        } else {
            activity.tipDialog.displayMessage(
                result.errorMessage(),
                4,
                2000
            )
        }
    }

    override fun onError(e: Throwable) {
        activity.tipDialog.displayMessage(ExceptionHandle.handleException(e).msg, 3, 3000L)
    }
}
