/*
 * Receives the outcome of WeChat authorization through ShareSDK, builds a PostThirdPartyLoginInfo
 * from the profile in platform.db and stores it on LoginActivity, then asks the server with
 * checkThirdPartyLoginInfo whether that identity can log in, handing the reply to
 * WechatLoginObserver.
 */
package com.melvoza.greasy.ui.login

import android.text.TextUtils
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.wechat.friends.Wechat
import com.melvoza.greasy.getIdentityId
import com.melvoza.greasy.http.api.model.PostThirdPartyLoginInfo
import com.netease.nim.uikit.common.ToastHelper
import java.util.HashMap
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 *  微信授权登录回调监听
 */
internal class WechatAuthListener(val activity: LoginActivity) : PlatformActionListener {
    override fun onComplete(platform: Platform?, i: Int, hashMap: HashMap<String, Any>?) {
        // platform must be non-null, while every profile field read from its db may be null.
        val userId: String? = platform!!.db.userId
        val unionId: String? = platform.db.get("unionid")
        val userName: String? = platform.db.userName
        val iconUrl: String? = platform.db.userIcon
        var userGender: String? = platform.db.userGender
        val token: String? = platform.db.token
        // Gender is mapped only when present and not "未知": "m" becomes "男" and any other value
        // becomes "女", so "f" gives "女" and "未知" stays as is.
        if (!TextUtils.isEmpty(userGender) && userGender != "未知") {
            userGender = if (userGender == "m") "男" else "女"
        }
        // The info is built only for the Wechat platform, with 1 as its second argument; for other
        // platforms any info already on the activity is sent instead.
        if (platform.name == Wechat.NAME) {
            activity.thirdPartyInfo = PostThirdPartyLoginInfo(
                unionId,
                1,
                userName,
                userGender,
                iconUrl
            ).apply { flag = getIdentityId() }
        }
        if (activity.thirdPartyInfo != null) {
            activity.runOnUiThread {
                activity.api.checkThirdPartyLoginInfo(activity.thirdPartyInfo!!)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(WechatLoginObserver(activity))
            }
        }
    }

    override fun onError(platform: Platform?, i: Int, throwable: Throwable?) {
        if (throwable != null) {
            // A null throwable shows nothing.
            ToastHelper.showToast(activity, "抱歉微信授权登录失败");
        }
    }

    override fun onCancel(platform: Platform?, i: Int) {
    }
}
