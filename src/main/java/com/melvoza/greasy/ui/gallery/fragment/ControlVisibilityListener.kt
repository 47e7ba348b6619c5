/*
 * Hides the bottom bar (GONE) when the flag is true and shows it when false, so the bar is the
 * inverse of the flag.
 */
package com.melvoza.greasy.ui.gallery.fragment

import android.view.View

internal class ControlVisibilityListener(private val fragment: GalleryViewerFragment) : (Boolean) -> Unit {

    override fun invoke(visible: Boolean) {
        fragment.binding.bottomBar.visibility = if (visible) View.GONE else View.VISIBLE
    }
}
