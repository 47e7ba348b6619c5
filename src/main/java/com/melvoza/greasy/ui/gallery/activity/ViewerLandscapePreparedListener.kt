/*
 * Runs when the landscape viewer's MediaPlayer is prepared. It shows the player views and sets up
 * the progress bar and total-time label from the duration. It then sizes the player and thumbnail
 * to the screen by comparing aspect ratios, and loads the thumbnail from the local file. If
 * autoPlay is set, it seeks to the saved position and starts playback through the activity.
 */
package com.melvoza.greasy.ui.gallery.activity

import android.media.MediaPlayer
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

import com.melvoza.greasy.util.GlideImageUtil
import com.netease.nim.uikit.common.util.sys.ScreenUtil
import com.netease.nim.uikit.common.util.sys.TimeUtil

class ViewerLandscapePreparedListener(private val activity: GalleryViewerVideoLandscapeActivity) : MediaPlayer.OnPreparedListener {

    override fun onPrepared(mp: MediaPlayer) {
        // Full volume on both the left and right channels.
        mp.setVolume(1f, 1f)
        // Set before any other step, so the activity treats the player as ready from here on, and
        // the size check below reads true.
        activity.prepared = true
        activity.binding.ivVideoThumbnail.visibility = View.VISIBLE
        activity.binding.player.visibility = View.VISIBLE
        activity.binding.coverImage.visibility = View.VISIBLE
        // The progress bar is enabled only now, so it cannot be dragged before a duration exists.
        activity.binding.progressBar.visibility = View.VISIBLE
        activity.binding.progressBar.isEnabled = true
        // Progress runs from 0 to the duration, so a progress value is also a player position for
        // seekTo.
        activity.binding.progressBar.max = mp.duration
        activity.binding.progressBar.progress = 0
        // The same duration is formatted for the label, so the label matches the bar's max.
        val time = TimeUtil.stringForTime(mp.duration)
        activity.binding.totalTimeText.text = time
        val width = mp.videoWidth
        val height = mp.videoHeight
        // Zero sizes skip the layout and avoid dividing by zero.
        if (activity.prepared && width > 0 && height > 0) {
            val displayHeight: Int = ScreenUtil.getDisplayHeight()
            val displayWidth: Int = ScreenUtil.getDisplayWidth()
            // Compares the screen's height/width ratio with the video's width/height ratio. On a
            // 1080x1920 screen, 1.78 > 640/480 = 1.33, so videoWidth = 640 * 1080 / 480 = 1440.
            if (1f * displayHeight / displayWidth > 1f * width / height) {
                val videoWidth: Int = width * displayWidth / height
                val para = FrameLayout.LayoutParams(videoWidth, displayWidth)
                para.gravity = Gravity.CENTER
                activity.binding.player.layoutParams = para
                activity.binding.ivVideoThumbnail.layoutParams = para
            } else {
                // For 1920x800, 2.4 >= 1.78 gives videoHeight = 800 * 1920 / 1920 = 800.
                val videoHeight: Int = height * displayHeight / width
                val para = FrameLayout.LayoutParams(displayHeight, videoHeight)
                para.gravity = Gravity.CENTER
                activity.binding.player.layoutParams = para
                activity.binding.ivVideoThumbnail.layoutParams = para
            }
        }
        // Throws if media or its localPath is null.
        GlideImageUtil.loadCropped(
            activity.binding.ivVideoThumbnail,
            activity.media?.localPath!!
        )
        // When autoPlay is false, the view is left prepared but idle, with progress at 0.
        if (activity.autoPlay) {
            // Only a positive saved position is restored before playback starts.
            if (activity.seekPosition > 0) {
                activity.binding.player.seekTo(activity.seekPosition)
            }
            // Runs after the seek, so playback starts from the restored position rather than from
            // 0.
            activity.playVideo()
        }
    }
}
