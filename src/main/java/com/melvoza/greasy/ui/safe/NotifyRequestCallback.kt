/*
 * Reports the outcome of turning notifications on or off, keeping firstSwitch and the flag stored
 * by setNotifyEnabled in line with it and showing a tip.
 */
package com.melvoza.greasy.ui.safe

import com.netease.nimlib.sdk.RequestCallback

internal class NotifyRequestCallback(private val activity: NotifySettingActivity, private val enabled: Boolean): RequestCallback<Void> {
	override fun onSuccess(param: Void?) {
		activity.tipDialog.displayMessage(
			"设置成功",
			2, 2000
		)
		activity.bindListeners(false)
		activity.binding.firstSwitch.isChecked = enabled
		NotifySettingActivity.setNotifyEnabled(activity, enabled)
		activity.bindListeners(true)
	}

	override fun onFailed(code: Int) {
		activity.bindListeners(false)
		// Failure first reverts the switch; code 2 then sets it back to enabled and stores the
		// flag as on success, and 416 gets its own message.
		activity.binding.firstSwitch.isChecked = !enabled

		when(code) {
			2 -> {
				activity.binding.firstSwitch.isChecked = enabled
				NotifySettingActivity.setNotifyEnabled(activity, enabled)
			}
			416 -> {
				// 操作太频繁
				activity.tipDialog.displayMessage(
					"操作太频繁",
					4, 2000
				)
			}
			else -> activity.tipDialog.displayMessage(
				"设置失败，请重试",
				4, 2000
			)
		}
		activity.bindListeners(true)
	}

	override fun onException(exception: Throwable?) {
	}
}
