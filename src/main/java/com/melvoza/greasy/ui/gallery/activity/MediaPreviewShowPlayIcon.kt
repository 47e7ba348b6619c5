/*
 * Callback with no arguments that sets the preview's video-state button to its play image, through
 * the activity's binding.
 */
package com.melvoza.greasy.ui.gallery.activity

internal class MediaPreviewShowPlayIcon(
    private val activity: GalleryMediaPreviewActivity
) : Function0<Unit> {
    /**
     * Sets the same playButton image as InitEvent12.
     */
    override fun invoke() {
        activity.binding
            .ivBtnVideoState.setImageResource(2131230978)
    }
}
