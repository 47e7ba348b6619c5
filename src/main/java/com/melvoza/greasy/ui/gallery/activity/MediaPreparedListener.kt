/*
 * Runs when a MediaPlayer is prepared and does one of two things, chosen by kind. For kind 0 it
 * sets up the landscape video screen: it shows the player views and sizes the progress bar to the
 * duration. It then fits the player to the screen while keeping the video's aspect ratio and may
 * seek and start playback. Any other kind marks the gallery viewer fragment's video as prepared
 * and starts it if the fragment's player is not already playing.
 */
package com.melvoza.greasy.ui.gallery.activity

import android.media.MediaPlayer
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.melvoza.greasy.ui.gallery.fragment.GalleryViewerFragment
import com.netease.nim.uikit.common.util.sys.ScreenUtil
import com.netease.nim.uikit.common.util.sys.TimeUtil

// kind 0: landscape video activity, otherwise: gallery viewer fragment
class MediaPreparedListener(private val target: Any, private val kind: Int) :
    MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer) {
        when (kind) {
            0 -> {
                // target must match kind; a mismatched pair throws ClassCastException on this
                // cast.
                val activity = target as GalleryMediaVideoLandscapeActivity
                mp.setVolume(1f, 1f)
                activity.isPrepared = true
                activity.binding.apply {
                    videoImage.visibility = View.VISIBLE
                    player.visibility = View.VISIBLE
                    coverImage.visibility = View.VISIBLE
                    progressBar.visibility = View.VISIBLE
                    progressBar.isEnabled = true
                    progressBar.max = mp.duration
                    progressBar.progress = 0
                    totalTimeText.text = TimeUtil.stringForTime(mp.duration)
                }

                //设置宽高
                val videoWidth = mp.videoWidth
                val videoHeight = mp.videoHeight
                if (activity.isPrepared && videoWidth > 0 && videoHeight > 0) {
                    // The display height serves as the available width and the display width as
                    // the available height, the reverse of PreviewVideoPreparedListener.
                    val width: Int = ScreenUtil.getDisplayHeight()
                    val height: Int = ScreenUtil.getDisplayWidth()
                    val videoRatio = videoWidth.toFloat() / videoHeight
                    val ratio = width.toFloat() / height
                    // Example: a 2000x1000 box (ratio 2.0) and a 1280x720 video (about 1.78) take
                    // this branch, giving full height 1000 and width 1280*1000/720 = 1777,
                    // centred.
                    if (ratio > videoRatio) {
                        val lp = FrameLayout.LayoutParams(
                            videoWidth * height / videoHeight,
                            height
                        )
                        lp.gravity = Gravity.CENTER
                        activity.binding.player.layoutParams = lp
                        activity.binding.videoImage.layoutParams = lp
                    } else {
                        val lp = FrameLayout.LayoutParams(
                            width,
                            videoHeight * width / videoWidth
                        )
                        lp.gravity = Gravity.CENTER
                        activity.binding.player.layoutParams = lp
                        activity.binding.videoImage.layoutParams = lp
                    }
                }

                // The !! throws if media or its localPath is null.
                activity.binding.videoImage.setVideoUrl(activity.media?.localPath!!)
                //直接播放
                if (activity.isAutoPlay) {
                    val startPosition = activity.seekTo
                    // A seekTo of 0 or less plays from the start without seeking.
                    if (startPosition > 0) {
                        activity.binding.player.seekTo(startPosition)
                    }
                    activity.playVideo()
                }
            }
            else -> {
                val fragment = target as GalleryViewerFragment
                fragment.videoPrepared = true
                val mediaPlayer = fragment.mediaPlayer
                if (mediaPlayer != null && !mediaPlayer.isPlaying) {
                    mp.start()
                }
            }
        }
    }
}
