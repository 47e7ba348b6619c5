/*
 * Routes a nullable selection message on the gallery home screen either to the selection title or
 * to the tip dialog. An empty string is not null, so it is shown as an empty tip.
 */
package com.melvoza.greasy.ui.gallery.activity

internal class GalleryHomeSelectionMessageHandler(
    private val activity: GalleryHomeActivity,
) : (String?) -> Unit {
    /**
     * A null message means refresh the selection title; anything else shows a 2-second tip.
     */
    override fun invoke(message: String?) {
        if (message == null) {
            activity.updateSelectionTitle()
        } else {
            activity.tipDialog.displayMessage(message, 4, 2000)
        }
    }
}
