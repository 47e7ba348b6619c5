/*
 * Drives the landscape video seek bar. Each progress change rewrites the current time label. A
 * drag sets isSeeking, which LandscapeCompletionListener reads, and stops the parent from stealing
 * touches until release. On release the player seeks to the bar's progress.
 */
package com.melvoza.greasy.ui.gallery.activity

import android.widget.SeekBar
import com.netease.nim.uikit.common.util.sys.TimeUtil

class LandscapeSeekListener(private val activity: GalleryMediaVideoLandscapeActivity) :
    SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        activity.binding.currentTimeText.text = TimeUtil.stringForTime(progress)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        seekBar.parent.requestDisallowInterceptTouchEvent(true)

        activity.isSeeking = true
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        seekBar.parent.requestDisallowInterceptTouchEvent(false)

        activity.isSeeking = false
        activity.binding.player.seekTo(seekBar.progress)
    }
}
