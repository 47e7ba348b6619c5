package com.melvoza.greasy.util

import android.app.Activity
import androidx.core.util.Consumer
import androidx.fragment.app.FragmentActivity
import com.melvoza.greasy.GreasyUtils
import com.melvoza.greasy.appwidget.FunctionConsumer
import com.melvoza.greasy.ui.dialog.PermissionBeforeTipDialog
import com.netease.nim.uikit.common.ui.dialog.NoPermissionTipDialog

/**
 * Activity counterpart of FragmentPermissionTipListener, with the same flow and the same stored
 * record.
 */
class ActivityPermissionTipListener(
	private val helper: ApplyPermissionUtil,
	private val activity: Activity,
	private val permissions: Array<String>,
	private val callback: Consumer<q7.e_2>,
	private val openSettingCallback: w7.a_2?,
	private val permissionKey: String,
	private val refusePermissionTip: CharSequence
) : PermissionBeforeTipDialog.PermissionCallback {
	override fun onNext(dialog: PermissionBeforeTipDialog?) {
		dialog!!.dismiss()

		if (helper.rxPermissions == null) {
			// The cast throws ClassCastException unless activity is a FragmentActivity.
			helper.rxPermissions = q7.j(activity as FragmentActivity)
		}

		val rxPermissions = helper.rxPermissions!!
		t7.m_2.g(q7.j.b).c(q7.h(rxPermissions, permissions.copyOf()))
			.k(
				FunctionConsumer(5) { permissionResult: q7.e_2 ->
					callback.accept(permissionResult)
					// When b or c is set, only the callback runs. The refusal record and the
					// settings dialog are skipped.
					if (permissionResult.b || permissionResult.c) {
						return@FunctionConsumer
					}
					val preferences = GreasyUtils.getAppPreferences()
					val editor = preferences.edit()
					// This record sends the next requestPermissions call for the same permissions
					// straight to NoPermissionTipDialog. commit() writes it synchronously.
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
