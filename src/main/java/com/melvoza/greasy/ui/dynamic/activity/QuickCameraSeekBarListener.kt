/*
 * Ties the seek bar to the fragment's video. The time label follows every progress change, and
 * isSeeking stays true while the thumb is dragged. The video seeks only once the drag ends, to the
 * final progress.
 */
package com.melvoza.greasy.ui.dynamic.activity

import android.widget.SeekBar
import com.netease.nim.uikit.common.util.sys.TimeUtil

class QuickCameraSeekBarListener(
    private val contentFragment: QuickCameraPreviewActivity.ContentFragment
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        contentFragment.binding.textPrimary.text = TimeUtil.stringForTime(progress)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        // Keeps the parent from intercepting touch events during the drag; the matching call in
        // onStopTrackingTouch releases it.
        seekBar.parent.requestDisallowInterceptTouchEvent(true)
        contentFragment.isSeeking = true
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        seekBar.parent.requestDisallowInterceptTouchEvent(false)
        contentFragment.isSeeking = false
        contentFragment.binding.videoView.seekTo(seekBar.progress)
    }

}
