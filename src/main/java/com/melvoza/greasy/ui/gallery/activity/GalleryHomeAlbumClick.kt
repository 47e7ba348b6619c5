/*
 * Opens PhotoAlbumActivity from the gallery home screen, copying the activity's current history
 * values into the intent at click time.
 */
package com.melvoza.greasy.ui.gallery.activity

import android.content.Intent
import android.view.View

internal class GalleryHomeAlbumClick(
    private val activity: GalleryHomeActivity
) : (View) -> Unit {

    override fun invoke(it: View) {
        // These extra keys must match what PhotoAlbumActivity reads; they carry the history id and
        // flag.
        activity.startActivity(Intent(activity, PhotoAlbumActivity::class.java)
            .putExtra("cpHistoryId", activity.historyId)
            .putExtra("isCpHistoryData", activity.historyData))
    }
}
