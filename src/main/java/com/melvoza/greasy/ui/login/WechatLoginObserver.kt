/*
 * Routes the server's verdict on a WeChat identity: code 100 logs the user into the NIM SDK, code
 * 100103 starts the binding flow through one-key verification or SMS, and other codes show the
 * message.
 */
package com.melvoza.greasy.ui.login

import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.persistence.entity.User
import com.melvoza.greasy.util.BaseRx2Subscriber
import com.melvoza.greasy.loginNim
import com.mob.secverify.SecVerify
import com.melvoza.greasy.ui.login.quickadapter.OneKeyLoginPageAdapter
import java.net.SocketTimeoutException
import retrofit2.HttpException

internal class WechatLoginObserver(val activity: LoginActivity) :
    BaseRx2Subscriber<BaseResult<User>?>() {

    override fun onSuccess(value: BaseResult<User>?) {
        val code = value?.code
        when (code) {
            100 -> {
                val user = value!!.data
                loginNim(user.userId.toString(), user.token!!, LoginNimSuccess(activity, user), LoginNimFail(activity), LoginNimError(activity))
            }
            100103 -> {
                //跳转到短信绑定页面
                activity.tipDialog.dismiss()
                // One-key binding is used only when secVerifySupported and secVerifyPending are
                // both true; otherwise startSmsCodeBind opens the SMS page. Before verify, the
                // one-key page layout is set to OneKeyLoginPageAdapter.
                if (activity.secVerifySupported && activity.secVerifyPending) {
                    //使用一键登录
                    SecVerify.setAdapterClass(OneKeyLoginPageAdapter::class.java)
                    activity.tipDialog.displayText("请稍后")
                    SecVerify.verify(ThirdPartyBindVerifyCallback(activity))
                } else {
                    activity.startSmsCodeBind()
                }
            }
            else -> {
                // A null reply also lands here, since its code is null, and shows a null message.
                activity.tipDialog.displayMessage(value?.msg, 4, 3000L)
            }
        }
    }

    override fun onError(e: Throwable) {
        var tip = when (e) {
            is SocketTimeoutException -> "授权超时"
            else -> {
                "授权异常"
            }
        }
        // The HttpException check runs after the when, so it replaces whichever message the when
        // picked.
        if (e is HttpException) {
            tip = "服务器异常"
        }
        activity.tipDialog.displayMessage(tip, 3, 3000L)
    }
}
