/*
 * Opens the media preview at the clicked item's position within the given media list.
 */
package com.melvoza.greasy.ui.memorial

import android.view.View
import com.melvoza.greasy.persistence.entity.GalleryMedia
import com.melvoza.greasy.ui.dynamic.activity.DynamicMediaPreviewActivity

class MediaItemClickListener(
    private val activity: MemorialPreviewActivity,
    private val medias:ArrayList<GalleryMedia>
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        // The view's tag must hold integer text, or parseInt throws NumberFormatException.
        val mediaIndex = Integer.parseInt(it.tag.toString())
        DynamicMediaPreviewActivity.Launcher.start(
            activity,
            mediaIndex,
            medias
        )
    }
}
