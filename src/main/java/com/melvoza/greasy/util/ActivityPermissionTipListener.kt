/*
 * Handles confirmation of the tip dialog shown before a permission request from an Activity. On
 * confirm it dismisses the dialog, creates the RxPermissions instance on the shared
 * ApplyPermissionUtil if it has none, and requests every permission as one combined result that
 * goes to the callback. After a denial with no rationale, it saves the permission list under
 * permissionKey in app preferences. ApplyPermissionUtil.requestPermissions reads that entry and
 * skips this dialog next time, and the settings tip appears if a callback was given.
 */
package com.melvoza.greasy.util

import android.app.Activity
import androidx.core.util.Consumer
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import androidx.fragment.app.FragmentActivity
import com.melvoza.greasy.getAppPreferences
import com.melvoza.greasy.ui.dialog.PermissionBeforeTipDialog
import com.netease.nim.uikit.common.ui.dialog.NoPermissionTipDialog

class ActivityPermissionTipListener(
	private val helper: ApplyPermissionUtil,
	private val activity: Activity,
	private val permissions: Array<String>,
	private val callback: Consumer<in Permission>,
	private val openSettingCallback: io.reactivex.functions.Action?,
	private val permissionKey: String,
	private val refusePermissionTip: CharSequence
) : PermissionBeforeTipDialog.PermissionCallback {
	override fun onConfirm(dialog: PermissionBeforeTipDialog) {
		dialog!!.dismiss()

		// The cast requires the activity to be a FragmentActivity, and it throws otherwise; the
		// instance is kept on the helper so later requests reuse it.
		if (helper.rxPermissions == null) {
			helper.rxPermissions = RxPermissions(activity as FragmentActivity)
		}

		val rxPermissions = helper.rxPermissions!!
		rxPermissions.requestEachCombined(*permissions.copyOf())
			.subscribe(
				io.reactivex.functions.Consumer<Permission> { permissionResult: Permission ->
					callback.accept(permissionResult)
					// When granted or shouldShowRequestPermissionRationale is set, only the callback runs. The refusal record and the
					// settings dialog are skipped.
					if (permissionResult.granted || permissionResult.shouldShowRequestPermissionRationale) {
						return@Consumer
					}
					val preferences = getAppPreferences()
					val editor = preferences.edit()
					// Only a non-empty value matters to requestPermissions, and commit writes it
					// synchronously, so the record exists before the settings tip opens.
					editor.putString(permissionKey, permissions.joinToString(","))
					editor.commit()
					if (openSettingCallback != null) {
						NoPermissionTipDialog.newInstance(
							activity,
							refusePermissionTip,
							openSettingCallback
						).show()
					}
				})
	}
}
