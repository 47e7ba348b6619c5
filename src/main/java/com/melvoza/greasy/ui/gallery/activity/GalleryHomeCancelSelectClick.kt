/*
 * Cancel click handler for multi-select mode on the gallery home screen;
 * GalleryHomeEnterSelectMode is the matching way in.
 */
package com.melvoza.greasy.ui.gallery.activity

import android.view.View

internal class GalleryHomeCancelSelectClick(
    private val activity: GalleryHomeActivity,
) : (View) -> Unit {
    override fun invoke(it: View) {
        // Leaving multi-select mode is delegated entirely to the activity.
        activity.exitSelectMode()
    }
}
