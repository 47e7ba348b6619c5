/*
 * Opens this app's page in system settings, addressed by a package URI built from the
 * application's package name. It first sets the activity's needPermissionRequest flag.
 */
package com.melvoza.greasy.ui.dynamic.activity

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View

class PermissionSettingsClickListener(private val activity: PostEventActivity) :
        Function1<View, Unit> {

    override fun invoke(view: View) {
        activity.needPermissionRequest = true
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", activity.applicationContext.packageName, null)
        intent.data = uri
        activity.startActivity(intent)
    }
}
