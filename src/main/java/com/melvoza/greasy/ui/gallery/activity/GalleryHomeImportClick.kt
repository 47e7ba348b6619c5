/*
 * Opens SystemGalleryImportActivity for a result from the gallery home screen, with
 * serverPhotoAlbumId set in the intent. What happens after the import is decided by the activity's
 * result handling.
 */
package com.melvoza.greasy.ui.gallery.activity

import android.content.Intent
import android.view.View

internal class GalleryHomeImportClick(
    private val activity: GalleryHomeActivity
) : (View) -> Unit {

    override fun invoke(it: View) {
        // Request code 100 lets the activity's result handler recognise this import; the album id
        // is 0L.
        activity.startActivityForResult(Intent(activity, SystemGalleryImportActivity::class.java)
            .putExtra("serverPhotoAlbumId", 0L),
            100)
    }
}
