/*
 * Completes one-key login: a code 100 reply logs the returned user into the NIM SDK through
 * loginNim with LoginNimSuccess, LoginNimFail and LoginNimError as handlers, and any other code or
 * request error is shown in tipDialog.
 */
package com.melvoza.greasy.ui.login

import com.melvoza.greasy.loginNim
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.persistence.entity.User
import com.melvoza.greasy.util.BaseRx2Subscriber
import java.net.SocketTimeoutException

/**
 * 一键授权登录订阅
 */
internal class QuickVerifyLoginObserver(val activity: LoginActivity) :
    BaseRx2Subscriber<BaseResult<User>?>() {
    override fun onSuccess(value: BaseResult<User>?) {
        if (value?.code == 100) {
            val user = value.data
            // The user id is sent as text, and a success reply must carry a non-null token.
            loginNim(user.userId.toString(), user.token!!, LoginNimSuccess(activity, user), LoginNimFail(activity), LoginNimError(activity))
        } else {
            activity.tipDialog.displayMessage(value?.msg, 4, 2000L)
        }
    }

    override fun onError(e: Throwable) {
        val tip = when (e) {
            is SocketTimeoutException -> "登录超时"
            else -> {
                "登录请求异常"
            }
        }
        activity.tipDialog.displayMessage(tip, 3, 3000L)
    }
}
