/*
 * Saves the vibrate switch state under KEY_VIBRATE_TOGGLE in user preferences, then copies it into
 * the stored notification config, saves that and applies it to NIMClient.
 */
package com.melvoza.greasy.ui.safe

import android.widget.CompoundButton
import com.melvoza.greasy.getUserPreferences
import com.melvoza.greasy.util.NotificationConfigStore
import com.netease.nimlib.sdk.NIMClient

internal class VibrateToggleListener : CompoundButton.OnCheckedChangeListener{
	override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
		val preferences = getUserPreferences()
		val editor = preferences.edit()
		editor.putBoolean("KEY_VIBRATE_TOGGLE", isChecked)
		editor.commit()
		// A null config throws here, after the preference has already been committed.
		val config = NotificationConfigStore.loadConfig()!!
		config.vibrate = isChecked
		// save cache，and then apply to sdk
		NotificationConfigStore.saveConfig(config)
		NIMClient.updateStatusBarNotificationConfig(config)
	}
}
