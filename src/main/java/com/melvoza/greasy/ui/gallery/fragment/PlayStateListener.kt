/*
 * Dims or restores the content layout as play-state values arrive.
 */
package com.melvoza.greasy.ui.gallery.fragment

import audio.AppAudioPlayer

class PlayStateListener(
    private val fragment: GalleryViewerFragment
) : (Int?) -> Unit {

    override fun invoke(state: Int?) {
        if (state != null) {
            // State 1 sets half opacity and stops audio and auto-play, and state 0 restores full
            // opacity. Null and any other value change nothing.
            if (state == 1) {
                fragment.binding.contentLayout.alpha = 0.5f
                AppAudioPlayer.instance.stop()
                fragment.cancelAutoPlay()
            } else if (state == 0) {
                fragment.binding.contentLayout.alpha = 1f
            }
        }
    }
}
