/*
 * Add-to-event button on the gallery home screen. With a selection, it creates the add-to-event
 * dialog from the adapter's selected media and calls loadEvents on it rather than show().
 */
package com.melvoza.greasy.ui.gallery.activity

import android.view.View
import com.melvoza.greasy.ui.gallery.dialog.GalleryMediaAddToEventDialog

internal class GalleryHomeAddToEventClick(
    private val activity: GalleryHomeActivity,
) : (View) -> Unit {
    override fun invoke(it: View) {
        val count = activity.groupAdapter.getSelectedCount()
        // Without a selection only a 2-second tip shows; otherwise a dialog is built from the
        // selected media and loads events.
        if (count <= 0) {
            activity.tipDialog.displayMessage("请勾选数据后再试", 4, 2000)
        } else {
            GalleryMediaAddToEventDialog.create(
                activity, activity.groupAdapter.selectedMedias
            ).loadEvents()
        }

    }
}
