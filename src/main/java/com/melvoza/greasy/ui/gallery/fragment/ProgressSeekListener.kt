/*
 * Drives video seeking from a seek bar. Each progress change shows a time string. A drag start
 * releases media through the listener, sets isTrackingTouch, which PlaybackCompletionListener
 * reads, and switches the bar to its dragging look. A drag stop reverses each of these steps and
 * seeks the video to the final progress.
 */
package com.melvoza.greasy.ui.gallery.fragment

import android.view.View
import android.widget.SeekBar
import com.netease.nim.uikit.R
import com.netease.nim.uikit.common.util.sys.TimeUtil

class ProgressSeekListener(
    val fragment: GalleryViewerContentFragment,
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // The progress value is formatted as a time, so the bar's range must be in the same unit
        // that videoView.seekTo takes.
        fragment.binding.textView.text = TimeUtil.stringForTime(progress)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        // This stops the parent view from taking the drag while the thumb moves. The seekBar!!
        // throws if no bar is passed.
        seekBar!!.parent.requestDisallowInterceptTouchEvent(true)
        fragment.listener.onMediaReleased()
        fragment.isTrackingTouch = true
        fragment.binding.relativeLayout.setBackgroundResource(R.color.black_opacity_20)
        // The two drawables set here are swapped back for their partner resources in
        // onStopTrackingTouch.
        val progressDrawable = fragment.resources.getDrawable(2131230853)
        fragment.binding.seekBar.progressDrawable = progressDrawable
        val thumbDrawable = fragment.resources.getDrawable(2131230855)
        fragment.binding.seekBar.thumb = thumbDrawable
        fragment.binding.linearLayout.visibility = View.VISIBLE
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        seekBar!!.parent.requestDisallowInterceptTouchEvent(false)
        fragment.listener.onPlayerReset()
        fragment.isTrackingTouch = false
        fragment.binding.relativeLayout.setBackgroundResource(2131100411)
        val progressDrawable = fragment.resources.getDrawable(2131230852)
        fragment.binding.seekBar.progressDrawable = progressDrawable
        val thumbDrawable = fragment.resources.getDrawable(2131230854)
        fragment.binding.seekBar.thumb = thumbDrawable
        fragment.binding.linearLayout.visibility = View.GONE
        // The seek happens only on release, so dragging never moves playback until the thumb is
        // let go.
        fragment.binding.videoView.seekTo(seekBar.progress)
    }
}
