package com.melvoza.greasy.ui.gallery.activity

internal class InitEvent10(
    private val activity: GalleryMediaPreviewActivity
) : Function0<Unit> {
    /**
     * Uses a different playButton image from InitEvent11 and InitEvent12.
     */
    override fun invoke() {
        activity.binding.ivBtnVideoState.setImageResource(2131230977)
    }
}
