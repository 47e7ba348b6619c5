/*
 * Tap handler for a media tile on the gallery home screen. Outside selection mode, it opens
 * GalleryViewerActivity at the tile's group, or shows a sync tip when the media has no server ids
 * yet.
 */
package com.melvoza.greasy.ui.gallery.activity

import com.melvoza.greasy.persistence.entity.GalleryMedia

internal class GalleryHomeMediaClick(
    private val activity: GalleryHomeActivity
) : (GalleryMedia) -> Unit {

    override fun invoke(media: GalleryMedia) {
        // Taps do nothing while selection mode is on.
        if (!activity.groupAdapter.selectionMode) {
            // Both server ids must be positive; otherwise a sync tip shows. Videos pass mediaId 0
            // instead of their server id.
            if (media.serverGId > 0 && media.serverId > 0) {
                // Example: a photo with serverGId 12 and serverId 34 opens group 12 at media 34. A
                // video in the same group opens group 12 with mediaId 0. A tile with serverId 0
                // shows the tip for 3 seconds instead.
                GalleryViewerActivity.Launcher.start(
                    activity = activity,
                    groupId = media.serverGId,
                    mediaId = if (media.isVideo) 0 else media.serverId,
                    historyId = activity.historyId,
                    historyData = activity.historyData,
                )
            } else {
                activity.tipDialog.displayMessage(
                    "数据同步后可查看",
                    4,
                    3000
                )
            }
        }
    }
}
