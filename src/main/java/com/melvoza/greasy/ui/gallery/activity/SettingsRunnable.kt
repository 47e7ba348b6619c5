/*
 * Opens the system details settings page for this app after setting waitingPermissionSettings on
 * the import screen. The package URI built from the app's package name selects this app's page.
 */
package com.melvoza.greasy.ui.gallery.activity

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import io.reactivex.functions.Action

internal class SettingsRunnable(
    private val activity: SystemGalleryImportActivity
) : Action {

    override fun run() {
        activity.waitingPermissionSettings = true
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", activity.applicationContext.packageName, null)
        }
        activity.startActivity(intent)
    }

}
