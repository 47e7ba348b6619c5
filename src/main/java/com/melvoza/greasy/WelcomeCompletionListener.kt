/*
 * When the welcome video finishes playing, it continues to the home flow through openHome.
 */
package com.melvoza.greasy

import android.media.MediaPlayer

class WelcomeCompletionListener(val activity: WelcomeActivity) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mediaPlayer: MediaPlayer) {
        activity.openHome()
    }
}
