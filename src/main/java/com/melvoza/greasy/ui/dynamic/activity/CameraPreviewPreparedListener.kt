/*
 * Sizes a video preview to fit the screen once its MediaPlayer is prepared, then resets the seek
 * bar and time labels for the clip. The video view and its cover image get the same centered
 * layout, so they stay aligned.
 */
package com.melvoza.greasy.ui.dynamic.activity

import android.media.MediaPlayer
import android.view.Gravity
import android.widget.FrameLayout
import com.netease.nim.uikit.common.util.sys.ScreenUtil
import com.netease.nim.uikit.common.util.sys.TimeUtil

class CameraPreviewPreparedListener(val fragment: QuickCameraPreviewActivity.ContentFragment) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(player: MediaPlayer) {
        // Adjust surface size when information is ready to display video.
        fragment.isAttached = true
        val videoWidth = player.videoWidth
        val videoHeight = player.videoHeight
        // A zero width or height, as MediaPlayer reports when the size is unknown or there is no
        // video, skips resizing and keeps the old layout; this check also prevents dividing by
        // zero below.
        if (videoWidth > 0 && videoHeight > 0) {
            val displayWidth: Int = ScreenUtil.getDisplayWidth()
            val displayHeight: Int = ScreenUtil.getDisplayHeight()
            // Example: a 1080x1920 video on a 1080x2340 display compares 1080 * 1920 > 1080 * 2340,
            // false, so the height becomes 1920 * 1080 / 1080 = 1920.
            if (displayWidth.toLong() * videoHeight > videoWidth.toLong() * displayHeight) {
                // Height is pinned to the display and width scaled, e.g. a 1920x1080 video on a
                // 2340x1080 display: 2340 * 1080 > 1920 * 1080, so the width is 1920 * 1080 / 1080
                // = 1920.
                val surfacePreviewWidth: Int = videoWidth * displayHeight / videoHeight
                val layoutParams = FrameLayout.LayoutParams(surfacePreviewWidth, displayHeight)
                layoutParams.gravity = Gravity.CENTER
                fragment.binding.videoView.setLayoutParams(layoutParams)
                fragment.binding.videoImage.setLayoutParams(layoutParams)
            } else {
                // Width is pinned to the display and height scaled; integer division drops any
                // remainder.
                val surfacePreviewHeight: Int = videoHeight * displayWidth / videoWidth
                val layoutParams = FrameLayout.LayoutParams(displayWidth, surfacePreviewHeight)
                layoutParams.gravity = Gravity.CENTER
                fragment.binding.videoView.setLayoutParams(layoutParams)
                fragment.binding.videoImage.setLayoutParams(layoutParams)
            }
        }
        fragment.binding.seekBar.setProgress(0)
        // The range is the clip length in milliseconds, as MediaPlayer reports it, and the same
        // value formats the total-time label.
        fragment.binding.seekBar.setMax(player.duration)
        fragment.binding.textPrimary.setText(TimeUtil.stringForTime(0))
        fragment.binding.textSecondary.setText(TimeUtil.stringForTime(player.duration))
    }
}
