/*
 * Handles a menu click by opening the gallery viewer for the group's server id with the activity's
 * history id and data, then dismisses the menu; no id check is made.
 */
package com.melvoza.greasy.ui.gallery.activity

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.melvoza.greasy.persistence.entity.GalleryGroup

internal class OpenViewerAction (private val view: AppCompatTextView, private val group: GalleryGroup, private val galleryActivity: GalleryHomeActivity, private val dialog: MenuDialog):
    Function1<View, Unit> {

    override fun invoke (it: View) {
        GalleryViewerActivity.Launcher.start (
            view.context,
            group.serverId,
            historyId = galleryActivity.historyId,
            historyData = galleryActivity.historyData
        )
        dialog.dismiss()
    }
}
