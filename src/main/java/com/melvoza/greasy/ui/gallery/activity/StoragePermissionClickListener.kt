/*
 * Click handler that requests write and read external storage together. The single combined result
 * goes to SaveMediaPermissionCallback, which saves the current media.
 */
package com.melvoza.greasy.ui.gallery.activity

import android.Manifest
import android.view.View

import com.tbruyelle.rxpermissions2.RxPermissions

internal class StoragePermissionClickListener(val activity: GalleryMediaPreviewActivity) :
    (View) -> Unit {
    override fun invoke(v: View) {
        RxPermissions(activity).requestEachCombined(
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
        ).subscribe(SaveMediaPermissionCallback(activity))
    }
}
