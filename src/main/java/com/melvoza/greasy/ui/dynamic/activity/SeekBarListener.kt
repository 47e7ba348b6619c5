/*
 * Keeps the fragment's time label in step with the seek bar and seeks the video only when a drag
 * ends, with isSeeking true for the length of the drag.
 */
package com.melvoza.greasy.ui.dynamic.activity

import android.widget.SeekBar
import com.netease.nim.uikit.common.util.sys.TimeUtil

class SeekBarListener(private val fragment: DynamicMediaPreviewActivity.MediaPreviewFragment) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        fragment.binding.textView.text = TimeUtil.stringForTime(progress)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        // Stops a parent view from taking over the drag while the thumb is held.
        seekBar.parent.requestDisallowInterceptTouchEvent(true)
        fragment.isSeeking = true
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        seekBar.parent.requestDisallowInterceptTouchEvent(false)
        fragment.isSeeking = false
        fragment.binding.videoView.seekTo(seekBar.progress)
    }

}
