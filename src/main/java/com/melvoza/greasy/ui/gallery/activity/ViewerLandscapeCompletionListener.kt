/*
 * Completion listener for the landscape viewer's player. When a clip ends, it checks the
 * activity's seeking flag to decide whether to start playing again.
 */
package com.melvoza.greasy.ui.gallery.activity

import android.media.MediaPlayer

class ViewerLandscapeCompletionListener(private val activity: GalleryViewerVideoLandscapeActivity) : MediaPlayer.OnCompletionListener {

    /**
     * Restarts playback only if the clip ends while the seek bar is being dragged. Otherwise it
     * stays stopped.
     */
    override fun onCompletion(mp: MediaPlayer) {
        if (activity.seeking) {
            activity.binding.player.start()
        }
    }
}
