/*
 * Runs once a gallery video's MediaPlayer is prepared. It reveals the video, thumbnail and seek
 * bar, fits the video to the screen by aspect ratio, and sizes the filter image as landscape or
 * portrait. It then loads the thumbnail and starts playback if a start is waiting. The class-level
 * pendingPosition on GalleryViewerContentFragment is read once at the top, and the fragment's
 * hasLoaded and pendingPlay flags choose between a first-load play request and a resume at a saved
 * position.
 */
package com.melvoza.greasy.ui.gallery.fragment

import android.media.MediaPlayer
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.util.GlideImageUtil
import com.netease.nim.uikit.common.util.sys.ScreenUtil
import com.netease.nim.uikit.common.util.sys.TimeUtil
import com.melvoza.greasy.util.ScreenUtils

class VideoPreparedListener(
    private val fragment: GalleryViewerContentFragment
) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mediaPlayer: MediaPlayer) {
        // pendingPosition is read before anything else and is reset to -1 only after it has been
        // used for a seek.
        val pendingPosition = GalleryViewerContentFragment.pendingPosition

        mediaPlayer.setVolume(1.0f, 1.0f)

        fragment.isActive = true
        val binding = fragment.binding
        binding.secondImageView.setVisibility(View.VISIBLE)
        binding.videoView.setVisibility(View.VISIBLE)
        binding.plainImageView.setVisibility(View.VISIBLE)
        binding.seekBar.setVisibility(View.VISIBLE)
        binding.seekBar.setEnabled(true)
        // The seek bar range is the duration in milliseconds, so its progress maps directly to
        // player positions.
        binding.seekBar.setMax(mediaPlayer.getDuration())
        binding.seekBar.setProgress(0)
        binding.secondTextView.setText(TimeUtil.stringForTime(mediaPlayer.getDuration()))
        val videoWidth = mediaPlayer.getVideoWidth()
        val videoHeight = mediaPlayer.getVideoHeight()
        // Zero dimensions, as for audio-only or unknown sizes, skip all resizing and avoid
        // dividing by zero below.
        if (fragment.isActive && videoWidth > 0 && videoHeight > 0) {
            val displayWidth = ScreenUtil.getDisplayWidth()
            val displayHeight = ScreenUtil.getDisplayHeight()
            // Aspect ratios are compared by cross-multiplying in Long so large sizes cannot
            // overflow Int. If the screen is relatively wider than the video, the height is
            // fitted; otherwise the width is.
            if (displayWidth.toLong() * videoHeight > videoWidth.toLong() * displayHeight) {
                // For example, a 720x1600 video on a 1080x2340 screen gives 1,728,000 > 1,684,800,
                // so the width is 2340*720/1600 = 1053 and the height is 2340.
                val width = displayHeight * videoWidth / videoHeight
                val layoutParams = FrameLayout.LayoutParams(width, displayHeight)
                layoutParams.gravity = Gravity.CENTER
                binding.videoView.setLayoutParams(layoutParams)
                binding.secondImageView.setLayoutParams(layoutParams)
            } else {
                // For example, a 1920x1080 video on a 1080x2340 screen takes this branch, and the
                // height is 1080*1080/1920 = 607 after integer division.
                val height = displayWidth * videoHeight / videoWidth
                val layoutParams = FrameLayout.LayoutParams(displayWidth, height)
                layoutParams.gravity = Gravity.CENTER
                binding.videoView.setLayoutParams(layoutParams)
                binding.secondImageView.setLayoutParams(layoutParams)
            }
            // Landscape video gets a 100x75 dp filter image; portrait and square video get 75x100
            // dp.
            if (videoWidth > videoHeight) {
                val layoutParams = binding.filterImageView.getLayoutParams()
                layoutParams.height = (75 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
                layoutParams.width = (100 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
                binding.filterImageView.setLayoutParams(layoutParams)
            } else {
                val layoutParams = binding.filterImageView.getLayoutParams()
                layoutParams.height = (100 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
                layoutParams.width = (75 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
                binding.filterImageView.setLayoutParams(layoutParams)
            }
        }
        val ivVideoThumbnail: AppCompatImageView = binding.secondImageView
        // !! throws if media or its localPath is null.
        val localPath = fragment.media?.localPath!!
        GlideImageUtil.loadCropped(ivVideoThumbnail, localPath)
        // On first load, playback starts only if a start was requested, and pendingPlay is cleared
        // so the start fires once.
        if (!fragment.hasLoaded) {
            if (fragment.pendingPlay) {
                fragment.pendingPlay = false
                fragment.startPlayback(false)
            }
        } else {
            // A pendingPosition of 0 or -1 means there is no saved position, so there is no seek
            // and no automatic start.
            if (pendingPosition > 0) {
                binding.videoView.seekTo(pendingPosition)
                GalleryViewerContentFragment.pendingPosition = -1
                fragment.startPlayback(false)
            }
            fragment.hasLoaded = false
        }
    }
}
