/*
 * Acts as an RxJava Action that sends the user to this app's details screen in the system
 * Settings.
 */
package com.melvoza.greasy.ui.location.activity

import android.content.Intent
import android.net.Uri
import android.provider.Settings

import io.reactivex.functions.Action

class OpenAppSettingsTask(private val activity: LocationPreviewActivity) : Action {
    override fun run() {
        // The flag is set before startActivity, so it is already true when the activity comes back
        // from Settings.
        activity.awaitingSettingsReturn = true
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri: Uri = Uri.fromParts("package", activity.applicationContext.packageName, null)
        intent.data = uri
        activity.startActivity(intent)
    }

}
