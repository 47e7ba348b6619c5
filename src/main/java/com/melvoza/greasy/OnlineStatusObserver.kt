/*
 * When a NIM status code says no automatic login will follow, logs the current user out with the
 * activity's logout callback.
 */
package com.melvoza.greasy

import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.StatusCode
import java.io.Serializable

class OnlineStatusObserver(private val activity: MainActivity) : Observer<StatusCode>, Serializable {
    override fun onEvent(statusCode: StatusCode) {
        if (statusCode.wontAutoLogin()) {
            logoutUser(activity.ObserveOnlineStatusLogout())
        }
    }
}
