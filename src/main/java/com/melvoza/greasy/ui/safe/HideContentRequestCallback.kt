/*
 * Handles the result of the hide-content request. Code 200 writes hideContent into the stored
 * notification config and pushes it to NIMClient; any other code sets secondSwitch back to
 * !hideContent.
 */
package com.melvoza.greasy.ui.safe

import com.melvoza.greasy.util.NotificationConfigStore
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallbackWrapper

internal class HideContentRequestCallback(
	private val activity: NotifySettingActivity,
	private val hideContent: Boolean
): RequestCallbackWrapper<Void?>() {
	override fun onResult(code: Int, result: Void?, exception: Throwable?) {
		// Every switch change here happens between bindListeners(false) and bindListeners(true).
		activity.bindListeners(false)
		if (code == 200) {
			val config = NotificationConfigStore.loadConfig()
			config?.hideContent = hideContent
			// save cache，and then apply to sdk
			config?.let {
				NotificationConfigStore.saveConfig(it)
			}
			NIMClient.updateStatusBarNotificationConfig(config)
		}else{
			//失败
			activity.binding.secondSwitch.isChecked = !hideContent
		}
		activity.bindListeners(true)
	}
}
