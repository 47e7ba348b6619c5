package com.melvoza.greasy.ui.gallery.activity

internal class InitEvent12(
    private val activity: GalleryMediaPreviewActivity
) : Function0<Unit> {
    /**
     * Sets the same playButton image as MediaPreviewShowPlayIcon.
     */
    override fun invoke() {
        activity.binding
            .ivBtnVideoState.setImageResource(2131230978)
    }
}
