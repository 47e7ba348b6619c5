/*
 * Reschedules the fragment's auto-play, then calls onContentTapped with false, the same resume
 * steps the other listeners use.
 */
package com.melvoza.greasy.ui.gallery.fragment

class ScheduleAutoPlayListener(
    private val fragment: GalleryViewerFragment
) : () -> Unit {

    override fun invoke() {
        fragment.scheduleAutoPlay()
        fragment.onContentTapped(false)
    }

}
