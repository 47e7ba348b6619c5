package com.melvoza.greasy.ui.safe

import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.util.BaseRx2Subscriber

internal class SettingRefreshCallback(private val activity: SettingActivity) :
    BaseRx2Subscriber<Any?>() {
    override fun onSuccess(response: Any?) {
        val result = response as BaseResult<*>
        // On code 100 the settings are reloaded. Otherwise the result message is shown and nothing
        // is reloaded.
        if (result.code == 100) {
            activity.loadData()
        } else {
            activity.tipDialog.displayMessage(
                android.support.v4.media.b_2.b(result, null, 2, null),
                4,
                2000
            )
        }
    }

    override fun onError(e: Throwable) {
        androidx.appcompat.app.d_2.f(e, activity.tipDialog, 3, 3000L)
    }
}
