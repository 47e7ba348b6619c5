/*
 * Click handler that shows a DeleteActionDialog for the media item at the activity's current page
 * position.
 */
package com.melvoza.greasy.ui.gallery.activity

import android.view.View

internal class DeleteClickListener(val activity: GalleryMediaPreviewActivity) : (View) -> Unit {
    override fun invoke(v: View) {
        val media = activity.pageAdapter.mediaList[activity.currentPosition]
        DeleteActionDialog(activity, media).show()
    }
}
