/*
 * Opens the system app-details screen for this app when the RxJava action runs.
 */
package com.melvoza.greasy.ui.gallery.fragment

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import io.reactivex.functions.Action

class SettingsOpener(
    val fragment: GalleryViewerFragment,
) : Action {

    override fun run() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The URI takes the form package:<packageName>, which is what the details screen needs to
        // find the app.
        val uri = Uri.fromParts("package", fragment.requireContext().applicationContext.packageName, null)
        intent.data = uri
        fragment.requireContext().startActivity(intent)
    }
}
