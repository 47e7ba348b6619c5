/*
 * When playback reaches the end while the user is dragging the landscape seek bar, the player is
 * started again; otherwise completion is ignored.
 */
package com.melvoza.greasy.ui.gallery.activity

import android.media.MediaPlayer

class LandscapeCompletionListener(private val activity: GalleryMediaVideoLandscapeActivity) :
    MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer) {
        if (activity.isSeeking) {
            activity.binding.player.start()
        }
    }
}
