/*
 * Chooses what happens when a video reaches its end: loop it, rewind and loop, or leave the
 * viewer.
 */
package com.melvoza.greasy.ui.gallery.fragment

import android.media.MediaPlayer

class PlaybackCompletionListener(
    val fragment: GalleryViewerContentFragment,
) : MediaPlayer.OnCompletionListener {

    override fun onCompletion(mp: MediaPlayer) {
        // While the seek bar is being dragged, playback restarts without resetting the bar.
        if (fragment.isTrackingTouch) {
            fragment.binding.videoView.start()
        } else {
            // If the listener is interactive, the video loops from zero; otherwise the bar resets
            // and the viewer backs out.
            if (fragment.listener.isInteractive()) {
                fragment.binding.videoView.start()
                fragment.binding.seekBar.progress = 0
            } else {
                fragment.binding.seekBar.progress = 0
                fragment.listener.onBackPressed()
            }
        }
    }
}
