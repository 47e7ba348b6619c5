/*
 * Stores the received flag as the fragment's autoPlayAllowed and does nothing else.
 */
package com.melvoza.greasy.ui.gallery.fragment

internal class AutoPlayAllowedListener(private val fragment: GalleryViewerFragment) : (Boolean) -> Unit {

    override fun invoke(allowed: Boolean) {
        fragment.autoPlayAllowed = allowed
    }
}
