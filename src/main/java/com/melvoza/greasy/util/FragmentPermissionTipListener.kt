/*
 * Mirrors ActivityPermissionTipListener for requests made from a Fragment. On confirm it dismisses
 * the tip dialog, creates the shared RxPermissions on the helper from the fragment if needed,
 * requests the permissions as one combined result and passes it to the callback. A denial without
 * rationale stores the joined permission names under permissionKey. Later calls to
 * requestPermissions then skip the tip dialog, and a settings tip appears when openSettingCallback
 * is set.
 */
package com.melvoza.greasy.util

import androidx.core.util.Consumer
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import androidx.fragment.app.Fragment
import com.melvoza.greasy.getAppPreferences
import com.melvoza.greasy.ui.dialog.PermissionBeforeTipDialog
import com.netease.nim.uikit.common.ui.dialog.NoPermissionTipDialog

class FragmentPermissionTipListener(
	private val helper: ApplyPermissionUtil,
	private val fragment: Fragment,
	private val permissions: Array<String>,
	private val callback: Consumer<in Permission>,
	private val openSettingCallback: io.reactivex.functions.Action?,
	private val permissionKey: String,
	private val refusePermissionTip: CharSequence
) : PermissionBeforeTipDialog.PermissionCallback {

	override fun onConfirm(dialog: PermissionBeforeTipDialog) {
		dialog!!.dismiss()

		if (helper.rxPermissions == null) {
			// Built from the fragment, and stored on the helper for reuse by later confirms.
			helper.rxPermissions = RxPermissions(fragment)
		}

		val rxPermissions = helper.rxPermissions!!
		rxPermissions.requestEachCombined(*permissions.copyOf())
			.subscribe(
				io.reactivex.functions.Consumer<Permission> { permissionResult: Permission ->
					callback.accept(permissionResult)
					// When granted or shouldShowRequestPermissionRationale is set, the callback is the only effect. Nothing is stored and
					// no settings dialog appears.
					if (permissionResult.granted || permissionResult.shouldShowRequestPermissionRationale) {
						return@Consumer
					}
					val preferences = getAppPreferences()
					val editor = preferences.edit()
					// commit is synchronous, so the record is written before the settings tip is
					// shown.
					editor.putString(permissionKey, permissions.joinToString(","))
					editor.commit()
					if (openSettingCallback != null) {
						NoPermissionTipDialog.newInstance(
							fragment.requireContext(),
							refusePermissionTip,
							openSettingCallback
						).show()
					}
				})
	}
}
