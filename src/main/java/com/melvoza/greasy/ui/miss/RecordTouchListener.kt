/*
 * Drives the hold-to-record button through the activity's shared state. A press sets recording,
 * stamps recordStartTime and requests the microphone permission, handing a LongPressRunnable to
 * CameraStateConsumer. A release clears recording, cancels any pending layoutChangeHelper and uses
 * a 500 ms threshold to tell a tap from a hold. A tap toggles playback of the saved clip or shows
 * a hint, and a hold stops a running recording.
 */
package com.melvoza.greasy.ui.miss

import android.Manifest
import android.view.MotionEvent
import android.view.View
import com.melvoza.greasy.openSettingsPermissionPage
import com.melvoza.greasy.ui.dialog.PermissionBeforeTipDialog
import com.melvoza.greasy.ui.dynamic.activity.CameraStateConsumer
import com.melvoza.greasy.util.ApplyPermissionUtil
import com.netease.nim.uikit.R

class RecordTouchListener(private val activity: MissYouActivity) : (View, MotionEvent) -> Boolean {

    override fun invoke(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                activity.recording = true
                // ACTION_UP compares against this time: a press at 1000 ms that is released at
                // 1400 ms gives 400, which is below 500, so it counts as a tap.
                activity.recordStartTime = System.currentTimeMillis()
                val rr = LongPressRunnable(activity)
                // The consumer forwards the permission result to CameraStateConsumer together with
                // the LongPressRunnable and 1, and the Action opens this app's page in the system
                // settings.
                ApplyPermissionUtil().requestPermissions(
                    activity,
                    arrayOf(Manifest.permission.RECORD_AUDIO),
                    arrayOf(
                        PermissionBeforeTipDialog.PermissionBean(
                            activity.getString(R.string.permission_audio_record_name),
                            activity.getString(R.string.permission_audio_record_desc),
                            0
                        )
                    ),
                    activity.getString(R.string.permission_audio_record_tip),
                    androidx.core.util.Consumer { CameraStateConsumer(rr, 1).accept(it) },
                    io.reactivex.functions.Action { openSettingsPermissionPage(activity, activity.packageName) }
                )
            }
            MotionEvent.ACTION_UP -> {
                activity.recording = false
                // Removing the delayed layoutChangeHelper keeps a release that comes before the
                // 500 ms delay from triggering the long-press step that LongPressRunnable posted.
                activity.handler.removeCallbacks(activity.layoutChangeHelper)
                val endTime = System.currentTimeMillis()
                if (endTime - activity.recordStartTime < 500) { // 如果录音时间较短，认为是点击事件
                    // Playback needs a saved file and a recorder that is not running. A null
                    // recorder counts as not recording.
                    if (activity.audioFile != null && activity.audioRecorder?.isRecording != true) {
                        // A tap toggles playback: it loads and plays the file when idle, and stops
                        // it when it is already playing.
                        if (!activity.audioPlayer.isPlaying()) {
                            activity.audioPlayer.setDataSource(activity.audioFile!!.getAbsolutePath())
                            activity.audioPlayer.play()
                        }else{
                            activity.audioPlayer.stop()
                        }
                    }else {
                        // With no clip, or while recording, the tap only shows a hint asking the
                        // user to press and hold to record a message.
                        activity.tipDialog.displayMessage("按住，录下\n想对Ta说的话", 4, 3000)
                    }
                } else { // 如果录音时间较长，认为是录音事件
                    // A hold ends recording only if the recorder reports that it is running, so
                    // with a null recorder nothing happens here.
                    if (activity.audioRecorder?.isRecording == true) {
                        activity.stopRecording()
                    }
                }
            }
        }
        // Returns true for every action, including the ones not matched above.
        return true
    }
}
