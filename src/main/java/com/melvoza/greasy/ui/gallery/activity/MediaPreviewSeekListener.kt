/*
 * Handles the seek bar on the media preview screen. Progress updates the current time label, and a
 * drag marks the current fragment as touching and blocks parent touch interception. Release clears
 * the flag and seeks that fragment's video view to the bar's position. With no current fragment,
 * only the label and touch interception change.
 */
package com.melvoza.greasy.ui.gallery.activity

import android.widget.SeekBar
import com.netease.nim.uikit.common.util.sys.TimeUtil

//拖动进度条监听器
class MediaPreviewSeekListener(private val activity: GalleryMediaPreviewActivity) :
    SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        activity.binding.currentTimeText.text = TimeUtil.stringForTime(progress)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        seekBar.parent.requestDisallowInterceptTouchEvent(true)
        activity.currentFragment?.isTouching = true
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        seekBar.parent.requestDisallowInterceptTouchEvent(false)
        //不拖动了
        activity.currentFragment?.isTouching = false
        activity.currentFragment?.apply {
            binding.videoView.seekTo(seekBar.progress)
        }
    }
}
