/*
 * Handles the reply to a one-key binding request after third-party sign-in: code 100 logs the
 * returned user into the NIM SDK the same way QuickVerifyLoginObserver does, and other codes show
 * the server message.
 */
package com.melvoza.greasy.ui.login

import com.melvoza.greasy.loginNim
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.persistence.entity.User
import com.melvoza.greasy.util.BaseRx2Subscriber
import java.net.SocketTimeoutException
import retrofit2.HttpException

internal class ThirdPartyBindObserver(val activity: LoginActivity) :
    BaseRx2Subscriber<BaseResult<User>?>() {
    override fun onSuccess(value: BaseResult<User>?) {
        if (value?.code == 100) {
            val user = value.data
            loginNim(user.userId.toString(), user.token!!, LoginNimSuccess(activity, user), LoginNimFail(activity), LoginNimError(activity))
        } else {
            activity.tipDialog.displayMessage(value?.msg, 4, 2000L)
        }
    }

    override fun onError(e: Throwable) {
        // Timeouts, Retrofit HTTP error statuses and any other error each get their own message.
        val tip = when (e) {
            is SocketTimeoutException -> "绑定超时"
            is HttpException -> "服务器异常"
            else -> {
                "绑定请求异常"
            }
        }
        activity.tipDialog.displayMessage(tip, 3, 3000L)
    }
}
