/*
 * Runs on the camera screen in one of two modes. With mode 0 it starts recording a video snapshot
 * into a new output file named from the current millisecond, then switches the screen into its
 * recording state. With any other mode it only refreshes the grid adapter.
 */
package com.melvoza.greasy.ui.dynamic.activity

import com.melvoza.greasy.R
import com.netease.nim.uikit.common.media.imagepicker.camera.CameraUtils
import com.netease.nim.uikit.common.util.sys.TimeUtil

class CameraStartTask(
    val activity: QuickCameraActivity,
    val mode: Int
) : Runnable {

    override fun run() {
        if (mode == 0) {
            val outputMediaFile = CameraUtils.getOutputMediaFile(
                true, 3, TimeUtil.getNow_millisecond().toString()
            )
            with(activity.binding) {
                cameraView.takeVideoSnapshot(outputMediaFile)
                ivBtnCameraInside.setImageResource(R.drawable.image_stop_normal)
                activity.isRecordingVideo = true
                // The counter is reset before the timer is posted with no delay, so the first tick
                // counts from zero.
                activity.elapsedSeconds = 0
                activity.handler.postDelayed(activity.timerRunnable, 0L)
            }
        } else {
            activity.gridAdapter.notifyDataSetChanged()
        }
    }
}
