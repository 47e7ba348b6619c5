/*
 * Reacts to the gesture-lock switch by checking whether the current user has a stored lock value,
 * then opening the set-lock screen when switching on without one, or the verify screen when
 * switching off with one. Both branches call setLocateListenerEnabled(false) before starting the
 * next screen.
 */
package com.melvoza.greasy.ui.safe

import android.content.Intent
import android.text.TextUtils
import android.widget.CompoundButton
import com.melvoza.greasy.getAppPreferences
import com.melvoza.greasy.persistence.database.getCurrentUser

internal class GestureLockToggleListener(
	private val activity: SettingActivity
) : CompoundButton.OnCheckedChangeListener{
	override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
		if(isChecked){
			//去设置
			val preferences = getAppPreferences()
			val user = getCurrentUser()
			// The key is per user, e.g. userId 42 gives "start_lock_42"; a null user, or an absent
			// or empty value, counts as no lock.
			val exists = user != null
					&& !TextUtils.isEmpty(
				preferences.getString(
					String.format("%s_%s", "start_lock", user.userId),
					null
				)
			)
			if (!exists) {
				activity.setLocateListenerEnabled(false)
				activity.startActivity(Intent(activity, SetGesturePasswordLockActivity::class.java))
			}
		}else{
			//要求验证当前的密码
			val preferences = getAppPreferences()
			val user = getCurrentUser()
			val exists = user != null
					&& !TextUtils.isEmpty(
				preferences.getString(
					String.format("%s_%s", "start_lock", user.userId),
					null
				)
			)
			if (exists) {
				activity.setLocateListenerEnabled(false)
				SafeFlags.safeEnabled = true
				VerifyGesturePasswordLockActivity.launchIfLocked(activity, true)
			}
		}
	}

}
