/*
 * Holds the isPlayState captured at creation and does nothing unless it is true. When it is true,
 * it reschedules auto-play and calls onContentTapped(false).
 */
package com.melvoza.greasy.ui.gallery.fragment

class OpenMusicSettingPlayCallback(
    private val isPlayState: Boolean,
    private val fragment: GalleryViewerFragment
) : () -> Unit {
    override fun invoke() {
        if (isPlayState) {
            fragment.scheduleAutoPlay()
            fragment.onContentTapped(false)
        }
    }
}
