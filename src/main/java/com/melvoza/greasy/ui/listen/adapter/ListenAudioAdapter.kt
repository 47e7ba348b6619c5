package com.melvoza.greasy.ui.listen.adapter

import audio.AppAudioPlayer
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melvoza.greasy.R
import com.melvoza.greasy.http.api.model.ListenAudio

/**
 * One list of love-listening clips: the partner's (isTa) or mine. Tapping a row's button plays the
 * clip on the shared player, tapping it again stops; when a clip plays to its end the item click
 * listener gets its position (the partner's clip is then marked read, mine moves on to the next).
 */
class ListenAudioAdapter(val isTa: Boolean) :
    BaseQuickAdapter<ListenAudio, BaseViewHolder>(R.layout.listen_audio_recycle_item) {
    private var itemClickListener: ((Int) -> Unit)? = null
    private var playingId = -1L

    init {
        addChildClickViewIds(R.id.deleteIcon)
        setOnItemChildClickListener { _, _, position -> togglePlay(position) }
    }

    fun setItemClickListener(listener: (Int) -> Unit) {
        itemClickListener = listener
    }

    override fun convert(holder: BaseViewHolder, item: ListenAudio) {
        holder.setText(R.id.durationText, item.duration.toString() + "\"")
        holder.setImageResource(
            R.id.deleteIcon,
            if (item.id == playingId) R.drawable.ic_media_stop else R.drawable.ic_media_play
        )
    }

    private fun togglePlay(position: Int) {
        val item = getItem(position)
        val player = AppAudioPlayer.getInstance()
        if (item.id == playingId) {
            player.stop()
            return
        }
        player.stop()
        playingId = item.id
        player.listener = object : AppAudioPlayer.AudioPlayerListener {
            override fun onPlayStop() = ended()

            override fun onPlayError(errorMessage: String?) = ended()

            override fun onPlayComplete() {
                ended()
                itemClickListener?.invoke(position)
            }

            private fun ended() {
                playingId = -1L
                player.listener = null
                notifyDataSetChanged()
            }
        }
        player.play(item.url)
        notifyDataSetChanged()
    }
}
