/*
 * On click, starts delayed playback of the holder's message on the music stream and reports its
 * events to the holder's audio listener.
 */
package com.melvoza.greasy.ui.dynamic.activity

import android.media.AudioManager
import android.view.View

class AudioPlayClickListener(private val holder: DynamicDetailActivity.DynamicMessageAdapter.ViewHolder) : Function1<View, Unit> {

    override fun invoke(it: View) {
        holder.audioPlayer.startPlayAudioDelay(500L, holder.message, holder.audioControlListener, AudioManager.STREAM_MUSIC)
    }
}
