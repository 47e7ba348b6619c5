/*
 * Handles a permission result for the import screen: when granted it loads the local images and
 * hides the bottom bar, otherwise it shows the bar.
 */
package com.melvoza.greasy.ui.gallery.activity

import android.view.View
import androidx.core.util.Consumer
import com.tbruyelle.rxpermissions2.Permission

internal class PermissionConsumer(
    private val activity: SystemGalleryImportActivity
) : Consumer<Permission> {

    override fun accept(permission: Permission) {
        if (permission.granted) {
            activity.loadLocalImages()
            activity.binding.bottomBar.visibility = View.GONE
        } else {
            activity.binding.bottomBar.visibility = View.VISIBLE
        }
    }
}
