/*
 * Receives ShareSDK authorization callbacks for a bind started from the cash-out screen. It turns
 * a completed WeChat authorization into a BindThirdPartyLogin built from the platform's stored
 * union id, nickname, icon and gender. That request is posted to the main thread and delivered to
 * loginCallback through ErrorDispatchRunnable. A missing platform, an unsupported platform name or
 * a callback error reports a bind failure through errorCallback, and cancellation code 8 posts a
 * ToastRunnable.
 */
package com.melvoza.greasy.ui.assets

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.wechat.friends.Wechat
import com.melvoza.greasy.http.api.model.BindThirdPartyLogin
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.ui.account.activity.ErrorDispatchRunnable
import com.melvoza.greasy.ui.account.dialog.ToastRunnable

class ThirdPartyLoginListener(
    private val errorCallback: (String) -> Unit,
    private val activity: MyAssetsCashOutActivity,
    private val platformName: String,
    private val loginCallback: (BindThirdPartyLogin) -> Unit
) : PlatformActionListener {
    override fun onComplete(platform: Platform?, i: Int, hashMap: HashMap<String, Any>?) {
        if (platform == null) {
            errorCallback("获取${activity.getPlatformTitle(platformName)}绑定失败")
            return
        }

        val plat = platform
        val wxUnionId = plat.db.get("unionid")
        val wxNickname = plat.db.userName
        val wxUserPicture = plat.db.userIcon
        // Example: "m" becomes 男, and any other non-empty value except 未知 becomes 女; an empty
        // value or 未知 passes through unchanged.
        val wxUserGender = plat.db.userGender
            .run {
                if (!TextUtils.isEmpty(this) && this != "未知") {
                    if (this == "m") "男" else "女"
                } else {
                    this
                }
            }

        // Only WeChat yields a request; any other platform name falls to the failure path.
        val login = when (platformName) {
            Wechat.NAME -> BindThirdPartyLogin(
                getCurrentUserId(),
                wxUnionId,
                1,
                wxNickname,
                wxUserGender,
                wxUserPicture
            )
            else -> {
                null
            }
        }
        if (login != null) {
            // Posted to the main looper so the callback runs on the UI thread whichever thread
            // calls this listener.
            Handler(Looper.getMainLooper())
                .post(ErrorDispatchRunnable(loginCallback, login, 1))
        } else {
            errorCallback("获取${activity.getPlatformTitle(platformName)}绑定失败")
        }
    }

    override fun onCancel(platform: Platform?, i: Int) {
        if (i == 8) {
            Handler(Looper.getMainLooper())
                .post(
                    ToastRunnable(
                        activity,
                        platformName,
                        1
                    )
                )
        }
    }

    override fun onError(platform: Platform?, i: Int, throwable: Throwable?) {
        // Nothing is reported when the error carries no throwable.
        throwable?.run {
            Handler(Looper.getMainLooper())
                .post(
                    Runnable { errorCallback("获取${activity.getPlatformTitle(platformName)}绑定失败") }
                )
        }
    }
}
