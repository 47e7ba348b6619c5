/*
 * Toggles the preview's chrome. One state shows the top and bottom bars over a white background;
 * the other hides them over black. The activity's isFirstLoad field decides which state the next
 * call enters.
 */
package com.melvoza.greasy.ui.gallery.activity

import android.graphics.Color
import android.view.View

internal class MediaPreviewToggleBars(
    private val activity: GalleryMediaPreviewActivity
) : Function0<Unit> {
    override fun invoke() {
        // isFirstLoad is flipped on every call, so the screen alternates between bars shown on
        // white and bars hidden on black.
        if (activity.isFirstLoad) {
            // While isFirstLoad is true, the next call shows the bars, so the first call after the
            // activity starts shows them.
            activity.isFirstLoad = false
            activity.binding.apply {
                bottomBar.visibility = View.VISIBLE
                topBar.visibility = View.VISIBLE
                rootLayout.setBackgroundColor(Color.WHITE)
            }
        } else {
            activity.isFirstLoad = true
            activity.binding.apply {
                // GONE rather than INVISIBLE, so the hidden bars give up their layout space and
                // the content can fill the screen.
                bottomBar.visibility = View.GONE
                topBar.visibility = View.GONE
                rootLayout.setBackgroundColor(Color.BLACK)
            }
        }
    }
}
