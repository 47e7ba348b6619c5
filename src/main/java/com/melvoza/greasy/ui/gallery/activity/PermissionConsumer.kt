package com.melvoza.greasy.ui.gallery.activity

import android.view.View
import androidx.core.util.Consumer
import permission.PermissionResult

internal class PermissionConsumer(
    private val activity: SystemGalleryImportActivity
) : Consumer<PermissionResult> {

    /**
     * Granted loads media and hides the permission prompt. Denied shows the prompt.
     */
    override fun accept(permission: PermissionResult) {
        if (permission.isGranted) {
            activity.loadLocalImages()
            activity.binding.llWritePermissionLayout.visibility = View.GONE
        } else {
            activity.binding.llWritePermissionLayout.visibility = View.VISIBLE
        }
    }
}
