/*
 * Does the same as GalleryHomeAllPhotosClick from the photos tab: it opens GalleryPhotoActivity
 * with the home activity's current history id and flag.
 */
package com.melvoza.greasy.ui.gallery.activity

import android.view.View

internal class GalleryHomePhotosTabClick(
    private val activity: GalleryHomeActivity
) : (View) -> Unit {

    override fun invoke(it: View) {
        // Opens the photo screen with the current history id and history flag.
        GalleryPhotoActivity.Launcher.start(
            activity = activity,
            historyId = activity.historyId,
            isHistoryData = activity.historyData,
        )
    }
}
