/*
 * Cancels the fragment's scheduled auto-play, then pauses its playback, passing false to
 * pausePlayback.
 */
package com.melvoza.greasy.ui.gallery.fragment

class CancelAutoPlayListener(
    private val fragment: GalleryViewerFragment
) : () -> Unit {

    override fun invoke() {
        fragment.cancelAutoPlay()
        fragment.pausePlayback(false)
    }
}
