/*
 * Opens the music setting on a long press unless cpHistoryData is set, and always consumes the
 * press.
 */
package com.melvoza.greasy.ui.gallery.fragment

import android.view.View

class LongPressListener(
    val fragment: GalleryViewerFragment,
) : View.OnLongClickListener {

    override fun onLongClick(v: View): Boolean {
        if (fragment.cpHistoryData) {
            return true
        }
        fragment.openMusicSetting()
        return true
    }
}
