/*
 * Skips the welcome video on a playback error by calling openHome directly. Returning true marks
 * the error as handled, so the completion listener is not also called.
 */
package com.melvoza.greasy

import android.media.MediaPlayer

// 播放错误时就直接跳过视频
class WelcomeErrorListener(val activity: WelcomeActivity) : MediaPlayer.OnErrorListener {
    override fun onError(mediaPlayer: MediaPlayer, what: Int, extra: Int): Boolean {
        activity.openHome()
        return true
    }
}
