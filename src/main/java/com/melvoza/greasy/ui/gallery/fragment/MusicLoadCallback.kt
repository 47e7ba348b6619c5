/*
 * Copies a loaded GalleryMusic onto the album group and prepares a looping MediaPlayer for the
 * music URL in the background. It then stores the player on the fragment and loads the cover
 * image.
 */
package com.melvoza.greasy.ui.gallery.fragment

import android.media.MediaPlayer
import com.melvoza.greasy.http.api.model.GalleryMusic
import com.melvoza.greasy.persistence.entity.GalleryGroup

/**
 * 音乐设置回调：更新相册的音乐信息并准备 [android.media.MediaPlayer]。
 */
internal class MusicLoadCallback(
    private val group: GalleryGroup,
    private val fragment: GalleryViewerFragment,
) : (GalleryMusic) -> Unit {

    override fun invoke(music: GalleryMusic) {
        // 将音乐信息写到相册对象
        group.musicId = music.musicId
        group.musicName = music.musicName
        group.singer = music.singer
        group.musicUrl = music.musicUrl
        group.musicCoverUrl = music.musicCoverUrl
        val mediaPlayer = MediaPlayer()
        mediaPlayer.isLooping = true
        // audioEnabled turns true only when asynchronous preparation finishes, so audio is not
        // marked usable while the player is still preparing.
        mediaPlayer.setOnPreparedListener {
            fragment.audioEnabled = true
        }
        // Returning true marks the error as handled, so MediaPlayer does not go on to call an
        // OnCompletionListener.
        mediaPlayer.setOnErrorListener { _: MediaPlayer, _: Int, _: Int ->
            return@setOnErrorListener true
        }
        mediaPlayer.setDataSource(music.musicUrl)
        mediaPlayer.prepareAsync()
        // The player is stored before preparation finishes, so code reading fragment.mediaPlayer
        // cannot assume it is prepared.
        fragment.mediaPlayer = mediaPlayer
        fragment.loadMusicCover(music.musicCoverUrl)
    }
}
