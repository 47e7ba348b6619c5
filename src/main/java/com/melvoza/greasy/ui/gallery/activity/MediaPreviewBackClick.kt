/*
 * Click handler for the preview's back control: it keeps a reference to the preview activity and
 * closes that activity on any click.
 */
package com.melvoza.greasy.ui.gallery.activity

import android.view.View

internal class MediaPreviewBackClick(
    private val activity: GalleryMediaPreviewActivity
) : Function1<View, Unit> {
    /**
     * The clicked view is ignored; any click closes the activity.
     */
    override fun invoke(it: View) {
        activity.finish()
    }
}
