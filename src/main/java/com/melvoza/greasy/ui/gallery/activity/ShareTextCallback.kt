/*
 * Shows the given text in the activity's tip dialog for 2000 ms, even when it is empty.
 */
package com.melvoza.greasy.ui.gallery.activity

internal class ShareTextCallback (private val galleryActivity: GalleryHomeActivity): Function1<String, Unit> {
    override fun invoke (text: String) {
        galleryActivity.tipDialog.displayMessage(text, 3, 2000L)
    }
}
