/*
 * Delete button on the gallery home screen. With a selection, it opens
 * GalleryHomeActivityDeleteActionDialog, which runs the network check and the deletion.
 */
package com.melvoza.greasy.ui.gallery.activity

import android.view.View

internal class GalleryHomeDeleteClick(
    private val activity: GalleryHomeActivity,
) : (View) -> Unit {
    override fun invoke(it: View) {
        val count = activity.groupAdapter.getSelectedCount()
        // Delete needs at least one selected item; otherwise only a 1.5-second tip shows.
        if (count <= 0) {
            activity.tipDialog.displayMessage("请勾选数据后再试", 4, 1500)
        } else {
            GalleryHomeActivityDeleteActionDialog(activity).show()
        }

    }
}
