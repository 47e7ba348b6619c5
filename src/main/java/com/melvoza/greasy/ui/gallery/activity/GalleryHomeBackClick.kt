/*
 * Back click handler for the gallery home screen, usable wherever a (View) -> Unit is expected.
 */
package com.melvoza.greasy.ui.gallery.activity

import android.view.View

internal class GalleryHomeBackClick(
    private val activity: GalleryHomeActivity,
) : (View) -> Unit {
    /**
     * Closes the gallery home screen; the clicked view is ignored.
     */
    override fun invoke(it: View) = activity.finish()
}
