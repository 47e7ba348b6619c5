/*
 * Runs permission requests behind a preference record of past denials. A key is derived from the
 * permission names; with no record, granted permissions are reported at once and otherwise a tip
 * dialog precedes the real request, which ActivityPermissionTipListener performs and records on
 * denial. With a record, a grant clears it and a denial leads straight to the settings tip without
 * asking again. The rxPermissions field is shared with the listeners that create it.
 */
package com.melvoza.greasy.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.PermissionChecker
import androidx.core.util.Consumer
import com.melvoza.greasy.getAppPreferences
import com.melvoza.greasy.ui.dialog.PermissionBeforeTipDialog
import com.netease.nim.uikit.common.ui.dialog.NoPermissionTipDialog
import com.netease.nim.uikit.common.util.string.MD5

class ApplyPermissionUtil {
	/**
	 * Null until a tip listener creates it on first confirm; later requests through this helper
	 * reuse it.
	 */
	var rxPermissions: com.tbruyelle.rxpermissions2.RxPermissions? = null

	companion object {
		/**
		 * For a permission the user has refused: shows tip in NoPermissionTipDialog, whose action
		 * opens this app's page in the system settings.
		 */
		fun dealNoPermission(context: Context, tip: CharSequence) {
			NoPermissionTipDialog.newInstance(context, tip) {
				context.startActivity(
					android.content.Intent(
						android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
						android.net.Uri.fromParts("package", context.packageName, null)
					)
				)
			}.show()
		}
	}

	object GrantChecker {
		/**
		 * One non-granted permission makes the result false; an empty list yields true.
		 */
		fun areAllGranted(context: Context, vararg permissions: String): Boolean {
			for (permission in permissions) {
				val checkResult = PermissionChecker.checkSelfPermission(context, permission)
				if (checkResult != PackageManager.PERMISSION_GRANTED) {
					return false
				}
			}
			return true
		}
	}

	@SuppressLint("CheckResult")
	fun requestPermissions(
		activity: Activity,
		permissions: Array<String>,
		permissionItems: Array<PermissionBeforeTipDialog.PermissionBean>,
		refusePermissionTip: String,
		consumer: Consumer<in com.tbruyelle.rxpermissions2.Permission>,
		openSettingCallback: io.reactivex.functions.Action?
	) {
		// Names are joined with no separator, so order matters: ["A","B"] and ["B","A"] produce
		// different keys and separate records.
		val permissionKey = MD5.getStringMD5(permissions.joinToString(""))
		val shownPermissionTip =
			getAppPreferences().getString(permissionKey, null)
		if (shownPermissionTip.isNullOrEmpty()) { //第一次
			// Both branches report a grant the same way: the record is cleared and a combined
			// result is built without asking the system.
			if (GrantChecker.areAllGranted(activity, *permissions)) {
				val editor = getAppPreferences().edit()
				// Removing the record lets a later revocation go through the tip dialog again
				// instead of straight to settings.
				editor.remove(permissionKey)
				editor.commit()
				val list = mutableListOf<com.tbruyelle.rxpermissions2.Permission>()
				for (p in permissions) {
					// Each entry is granted with no rationale flag, which is the same state a real
					// grant reports to the consumer.
					list.add(com.tbruyelle.rxpermissions2.Permission(p, true, false))
				}
				consumer.accept(com.tbruyelle.rxpermissions2.Permission(list))
			} else {
				val defaultIndex = PermissionBeforeTipDialog.DEFAULT_INDEX
				// The dialog shows permissionItems; the real request runs only when the user
				// confirms, through the listener's onConfirm.
				PermissionBeforeTipDialog.PermissionDialogLauncher.show(
					activity,
					ActivityPermissionTipListener(
						this, activity, permissions, consumer,
						openSettingCallback, permissionKey, refusePermissionTip
					),
					*permissionItems
				)
			}
		} else {
			if (GrantChecker.areAllGranted(activity, *permissions)) {
				val editor = getAppPreferences().edit()
				editor.remove(permissionKey)
				editor.commit()
				val list = mutableListOf<com.tbruyelle.rxpermissions2.Permission>()
				for (p in permissions) {
					list.add(com.tbruyelle.rxpermissions2.Permission(p, true, false))
				}
				consumer.accept(com.tbruyelle.rxpermissions2.Permission(list))
			} else {
				// On this path the consumer is never called, and with a null openSettingCallback
				// nothing is shown at all.
				if (openSettingCallback != null) {
					NoPermissionTipDialog.newInstance(
						activity, refusePermissionTip, openSettingCallback
					).show()
				}
			}
		}
	}
}
