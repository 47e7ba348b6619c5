/*
 * Turns a ShareSDK authorization result into a BindThirdPartyLogin for the current user and hands
 * it to onBindSuccess on the main thread, or reports failure through onFailure. Only WeChat
 * produces a request; any other platformName, or a null platform, ends in onFailure. A cancel with
 * code 8, or an error with a throwable, posts a different runnable to the main looper instead.
 */
package com.melvoza.greasy.ui.safe

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.wechat.friends.Wechat
import com.melvoza.greasy.DeferredActionRunnable
import com.melvoza.greasy.http.api.model.BindThirdPartyLogin
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.ui.memorial.UiActionRunnable
import tasks.LayoutActionRunnable

internal class ThirdPartyLoginListener(
	private val onFailure: (String) -> Unit,
	private val activity: SettingActivity,
	private val platformName: String,
	private val onBindSuccess: (BindThirdPartyLogin) -> Unit
) : PlatformActionListener {
	override fun onComplete(platform: Platform?, i: Int, map: HashMap<String, Any?>?) {
		val bindLogin = if(platform != null){
			val providerIdentity = platform.db.get("unionid")
			val providerDisplay = platform.db.userName
			val providerAvatar = platform.db.userIcon
			var providerGender = platform.db.userGender
			// Gender is rewritten only when present and not "未知": "m" becomes "男" and any other
			// value becomes "女".
			if(!TextUtils.isEmpty(providerGender) && "未知" != providerGender){
				providerGender = if("m" == providerGender){
					"男"
				}else{
					"女"
				}
			}
			val providerUser = getCurrentUserId()

			when (platformName) {
				Wechat.NAME -> {
					BindThirdPartyLogin(
						providerUser,
						providerIdentity,
						1,
						providerDisplay,
						providerGender,
						providerAvatar
					)
				}
				else -> null
			}
		}else{
			null
		}

		if(bindLogin != null) {
			// Posting to the main looper runs onBindSuccess on the UI thread whatever thread
			// delivered onComplete.
			Handler(Looper.getMainLooper()).post(DeferredActionRunnable(onBindSuccess, bindLogin, 1))
		}else{
			onFailure("获取" + activity.getPlatformDisplayName(platformName) + "绑定失败")
		}
	}

	override fun onCancel(platform: Platform?, i: Int) {
		if(i == 8){
			Handler(Looper.getMainLooper()).post(
				LayoutActionRunnable(activity, platformName, 2)
			)
		}
	}

	override fun onError(platform: Platform?, i: Int, throwable: Throwable?) {
		throwable?.let {
			Handler(Looper.getMainLooper()).post(
				UiActionRunnable(activity, platformName, 2)
			)
		}
	}
}
