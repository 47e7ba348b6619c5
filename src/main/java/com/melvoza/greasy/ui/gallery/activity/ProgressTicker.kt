/*
 * Each run copies the player's position into the seek bar and writes the elapsed and total times
 * to the two labels. It then reposts itself on the activity's handler 100 ms later. Updates are
 * skipped while the player is not prepared, is paused, or isSeeking is set, but the repost still
 * happens.
 */
package com.melvoza.greasy.ui.gallery.activity

import com.netease.nim.uikit.common.util.sys.TimeUtil

/** Refreshes the seek bar and time labels every 100 ms while the video plays. */
class ProgressTicker(private val activity: GalleryMediaVideoLandscapeActivity) : Runnable {
    override fun run() {
        if (activity.isPrepared) {
            if (activity.binding.player.isPlaying && !activity.isSeeking) {
                val position: Int = activity.binding.player.currentPosition
                activity.binding.progressBar.setProgress(position)
                val currentPosition: Int = activity.binding.player.currentPosition
                val duration: Int = activity.binding.player.duration
                String.format("run: %s,%s", currentPosition, duration)
                // Position and duration go through the same conversion, so the comparison below
                // uses one scale.
                var playtime: Long = TimeUtil.getSecondsByMilliseconds(currentPosition.toLong())
                val totaltime: Long = TimeUtil.getSecondsByMilliseconds(duration.toLong())
                // Once the elapsed time reaches the total, at the end of playback, the label shows
                // zero instead of the full length.
                if (playtime >= totaltime) {
                    playtime = 0
                }
                val ptime = TimeUtil.secToTime(playtime.toInt())
                activity.binding.currentTimeText.text=ptime
                activity.binding.progressBar.progress=currentPosition

                val ttime = TimeUtil.secToTime(totaltime.toInt())
                activity.binding.totalTimeText.text=ttime
            }
        }
        // This sits outside both checks, so the loop continues whenever nothing is playing. Only
        // handler.removeCallbacks in the activity ends it.
        activity.handler.postDelayed(this, 100)
    }

}
