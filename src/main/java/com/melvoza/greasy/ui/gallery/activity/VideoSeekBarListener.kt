/*
 * Mirrors seek bar progress into the current-time text while the user drags, and seeks the player
 * only once, to the final progress, when the touch ends.
 */
package com.melvoza.greasy.ui.gallery.activity

import android.widget.SeekBar

import com.netease.nim.uikit.common.util.sys.TimeUtil

class VideoSeekBarListener(private val activity: GalleryViewerVideoLandscapeActivity) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        activity.binding.currentTimeText.text = TimeUtil.stringForTime(progress)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        // Stops the parent view from taking over the drag as its own scroll.
        seekBar!!.parent.requestDisallowInterceptTouchEvent(true)
        activity.seeking = true
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        seekBar!!.parent.requestDisallowInterceptTouchEvent(false)
        activity.seeking = false
        activity.binding.player.seekTo(seekBar.progress)
    }
}
