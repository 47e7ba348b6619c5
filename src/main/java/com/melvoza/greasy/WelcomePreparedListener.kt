/*
 * Makes the welcome VideoView visible once its media player reports that it is prepared, so the
 * view appears only when playback is ready.
 */
package com.melvoza.greasy

import android.media.MediaPlayer
import android.view.View

/**
 * 在准备就绪时将显示VideoView
 */
class WelcomePreparedListener(val activity: WelcomeActivity) : MediaPlayer.OnPreparedListener {

    override fun onPrepared(mediaPlayer: MediaPlayer) {
        activity.binding.videoView.visibility = View.VISIBLE
    }
}
