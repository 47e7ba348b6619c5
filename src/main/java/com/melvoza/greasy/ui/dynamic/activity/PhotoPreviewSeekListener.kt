/*
 * Links the preview seek bar to the video: progress updates the time label, and the video seeks
 * only when the drag ends.
 */
package com.melvoza.greasy.ui.dynamic.activity

import android.widget.SeekBar
import com.netease.nim.uikit.common.util.sys.TimeUtil

internal class PhotoPreviewSeekListener(
  private val fragment: PostEventPhotoPreviewActivity.ContentFragment): SeekBar.OnSeekBarChangeListener{
  override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {
    fragment.binding.currentTimeText.text = TimeUtil.stringForTime(progress)
  }

  override fun onStartTrackingTouch(bar: SeekBar?) {
    // Stops parent views from intercepting touches during the drag and marks the fragment as
    // seeking until release.
    bar!!.parent.requestDisallowInterceptTouchEvent(true)
    fragment.seeking = true
  }

  override fun onStopTrackingTouch(bar: SeekBar?) {
    bar!!.parent.requestDisallowInterceptTouchEvent(false)
    fragment.seeking = false
    fragment.binding.videoView.seekTo(bar.progress)
  }
}
