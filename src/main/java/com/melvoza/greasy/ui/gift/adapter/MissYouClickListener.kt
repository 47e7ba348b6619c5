/*
 * Toggles playback of a miss-you record's voice clip from its audio button. A tap while the
 * holder's player is playing stops it. Otherwise the tap creates an AppAudioPlayer on the holder
 * if none exists, registers the holder as its play listener, sets a data source and starts
 * playback. The player is stored on the view holder, so taps share it with the holder's progress
 * callbacks and with releasePlayer.
 */
package com.melvoza.greasy.ui.gift.adapter

import android.text.TextUtils
import android.view.View

import audio.AppAudioPlayer
import com.melvoza.greasy.ui.gift.adapter.ReceiveGIftPopupAdapter.MissYouViewHolder
import app.net.crypto.ServiceFactory

/**
 * 想念记录语音按钮的点击处理：未在播放时加载录音并播放，播放中则停止
 */
class MissYouClickListener(private val viewHolder: MissYouViewHolder): (View) -> Unit {

    override fun invoke(it: View) {
        if (viewHolder.player != null && viewHolder.player!!.isPlaying) {
            if (viewHolder.player != null) {
                viewHolder.player!!.stop()
            }
            return
        }

        // Nothing happens for a record without an audio URL.
        if (!TextUtils.isEmpty(viewHolder.record.audioUrl)) {
            if (viewHolder.player == null) {
                viewHolder.player = AppAudioPlayer(viewHolder.itemView.context)
                viewHolder.player!!.onPlayListener = viewHolder
            }

            if (viewHolder.player == null || viewHolder.player!!.isPlaying) {
                return
            }

            when {
                // URLs that ServiceFactory.ApiHost says need headers go through
                // setServiceDataSource with the headers prepared just before; other URLs are set
                // as a plain data source.
                ServiceFactory.ApiHost.needsHeaders(viewHolder.record.audioUrl) -> {
                    viewHolder.player?.let { player ->
                        val audioUrl = viewHolder.record.audioUrl
                        ServiceFactory.ApiHost.prepareHeaders()
                        player.setServiceDataSource(audioUrl, ServiceFactory.getHeaders())
                    }
                }
                else -> {
                    viewHolder.player?.setDataSource(viewHolder.record.audioUrl)
                }
            }

            viewHolder.player?.start()
        }
    }
}
