/*
 * Started by WechatLoginObserver on reply code 100103, it sends the one-key verification result
 * together with the third-party identity to oneKeyLoginBinding and hands the reply to
 * ThirdPartyBindObserver. Failure, or choosing another method, falls back to startSmsCodeBind
 * instead of the general login.
 */
package com.melvoza.greasy.ui.login

import com.melvoza.greasy.http.api.model.PostThirdPartyLoginBindingSecVerifyLoginData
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
 * 三方平台授权登录后，进行一键登录认证回调
 */
internal class ThirdPartyBindVerifyCallback(val activity: LoginActivity) : VerifyCallback() {
    override fun onComplete(data: VerifyResult?) {
        if (data == null) {
            activity.tipDialog.displayMessage(
                "无法获取验证信息",
                4,
                2000L
            )
        } else {
            data.toJSONString()
            activity.tipDialog.displayText("绑定中")
            // Besides the fields SecVerifyLoginCallback sends, the body adds unionId and
            // thirdPartType from activity.thirdPartyInfo, which must already be set, as
            // WechatAuthListener does before its check request.
            activity.api.oneKeyLoginBinding(
                PostThirdPartyLoginBindingSecVerifyLoginData(
                    data.opToken,
                    data.token,
                    data.operator,
                    data.operator,
                    DeviceHelper.getInstance(MobSDK.getContext()).signMD5,
                    activity.thirdPartyInfo?.unionId!!,
                    activity.thirdPartyInfo?.thirdPartType!!
                ).apply { flag = getIdentityId() }
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ThirdPartyBindObserver(activity))
        }
    }

    /**
     * As in SecVerifyLoginCallback, failure closes the verification page first, then dismisses the
     * dialog, switches to SMS binding and logs the exception.
     */
    override fun onFailure(e: VerifyException) {
        SecVerify.finishOAuthPage()
        activity.tipDialog.dismiss()
        activity.startSmsCodeBind()
        LoginActivity.logVerifyException(e)
    }

    override fun onOtherLogin() {
        activity.tipDialog.dismiss()
        activity.startSmsCodeBind()
    }

    override fun onUserCanceled() {
        activity.tipDialog.dismiss()
    }
}
