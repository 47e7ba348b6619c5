/*
 * Callback with no arguments that sets the preview's video-state button to its pause image. It
 * holds only the activity and reads the button through the activity's binding.
 */
package com.melvoza.greasy.ui.gallery.activity

internal class MediaPreviewShowPauseIcon(
    private val activity: GalleryMediaPreviewActivity
) : Function0<Unit> {
    /**
     * Uses a different playButton image from MediaPreviewShowPlayIcon and InitEvent12.
     */
    override fun invoke() {
        activity.binding.ivBtnVideoState.setImageResource(2131230977)
    }
}
