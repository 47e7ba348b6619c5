/*
 * Per-group menu callback for the gallery home list: it shows a MenuDialog on the home activity
 * for the group it receives.
 */
package com.melvoza.greasy.ui.gallery.activity

import com.melvoza.greasy.persistence.entity.GalleryGroup

internal class GalleryHomeGroupMenuClick(
    private val activity: GalleryHomeActivity
) : (GalleryGroup) -> Unit {

    override fun invoke(group: GalleryGroup) {
        // Opens the per-group menu dialog for the group that was passed in.
        MenuDialog(activity, group).show()
    }
}
