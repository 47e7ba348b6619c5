/*
 * Opens a system settings screen, chosen by type: 0 opens this app's details page from
 * PostEventChooseLocationActivity, and any other value opens location source settings from
 * WhereLocationActivity.
 */
package com.melvoza.greasy.ui.dynamic.activity

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.ui.location.activity.WhereLocationActivity
import com.melvoza.greasy.util.Logger
import io.reactivex.functions.Action

class OpenSettingsAction(
    private val activity: BaseActivity,
    sType: Int
) : Action {
    private val type: Int = sType
    override fun run() {
        when (type) {
            0 -> {
                val mActivity: PostEventChooseLocationActivity = activity as PostEventChooseLocationActivity
                mActivity.permissionRequested = true
                val settingIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // A package-scheme Uri carrying this app's package name makes the details screen
                // show this app.
                val uri: Uri = Uri.fromParts("package", mActivity.applicationContext.packageName, null)
                settingIntent.data = uri
                mActivity.startActivity(settingIntent)
            }
            else -> {
                val mActivity: WhereLocationActivity = activity as WhereLocationActivity
                try {
                    // isRequestLocation is set before startActivity, so if starting fails the
                    // exception is only logged and the flag stays true.
                    val settingsIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    mActivity.isRequestLocation = true
                    mActivity.startActivity(settingsIntent)
                } catch (e: Exception) {
                    Logger.tag("WhereLocationActivity")
                    Logger.log("start ACTION_LOCATION_SOURCE_SETTINGS error")
                }
            }
        }

    }
}
