/*
 * Drives one-key login on LoginActivity: a verification result is sent to the server with
 * oneKeyLogin and the reply goes to QuickVerifyLoginObserver, while failure or the user's choice
 * of another method falls back to startOtherLogin.
 */
package com.melvoza.greasy.ui.login

import com.melvoza.greasy.http.api.model.PostSecVerifyLoginData
import com.melvoza.greasy.getIdentityId
import com.mob.MobSDK
import com.mob.secverify.SecVerify
import com.mob.secverify.VerifyCallback
import com.mob.secverify.common.exception.VerifyException
import com.mob.secverify.datatype.VerifyResult
import com.mob.tools.utils.DeviceHelper
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 一键登录回调
 */
internal class SecVerifyLoginCallback(private val activity: LoginActivity) : VerifyCallback() {
    override fun onComplete(data: VerifyResult?) {
        if (data == null) {
            activity.tipDialog.displayMessage(
                "无法获取验证信息",
                4,
                2000L
            )
        } else {
            data.toJSONString()
            activity.tipDialog.displayText("登录中")
            // The request body carries opToken, token and operator (passed twice), the app
            // signature MD5 from DeviceHelper, and flag from getIdentityId(); the call runs on the
            // io scheduler and its reply is handled on the main thread.
            activity.api.oneKeyLogin(
                PostSecVerifyLoginData(
                    data.opToken,
                    data.token,
                    data.operator,
                    data.operator,
                    DeviceHelper.getInstance(MobSDK.getContext()).signMD5
                ).apply { flag = getIdentityId() }
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(QuickVerifyLoginObserver(activity))
        }
    }

    override fun onFailure(e: VerifyException) {
        // On failure the verification page is closed and the dialog dismissed before switching to
        // the other login, and the exception is logged last.
        SecVerify.finishOAuthPage()
        activity.tipDialog.dismiss()
        activity.startOtherLogin()
        LoginActivity.logVerifyException(e)
    }

    override fun onOtherLogin() {
        activity.tipDialog.dismiss()
        activity.startOtherLogin()
    }

    override fun onUserCanceled() {
        // Canceling only dismisses the dialog and keeps the user on LoginActivity without starting
        // another login.
        activity.tipDialog.dismiss()
    }
}
