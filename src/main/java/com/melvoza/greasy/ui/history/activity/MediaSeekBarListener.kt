/*
 * Connects the preview's seek bar to its video view: every progress change rewrites the time
 * label, and a drag sets the activity's isUserSeeking flag while it lasts.
 */
package com.melvoza.greasy.ui.history.activity

import android.widget.SeekBar
import com.netease.nim.uikit.common.util.sys.TimeUtil

class MediaSeekBarListener(private val activity: CpSessionMessageMediaPreviewActivity) :
    SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        activity.binding.timeText.text = TimeUtil.stringForTime(progress)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        seekBar!!.parent.requestDisallowInterceptTouchEvent(true)
        activity.isUserSeeking = true
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        seekBar!!.parent.requestDisallowInterceptTouchEvent(false)
        activity.isUserSeeking = false
        // Seeks only on release, so the video jumps once to where the drag ended rather than on
        // every progress change.
        activity.binding.videoView.seekTo(seekBar.progress)
    }
}
