/*
 * Drives hold-to-record voice input on a view. Pressing down creates the recorder once and starts
 * recording, with the fragment as its callback. Moving updates the cancel state when the finger
 * crosses the view's bounds. Lifting or cancelling finishes the recording, cancelled if the finger
 * ended outside. The fragment owns every field read and written here.
 */
package com.melvoza.greasy.ui.gallery.fragment

import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import audio.AppAudioPlayer
import com.netease.nim.uikit.impl.NimUIKitImpl
import com.netease.nimlib.sdk.media.record.AudioRecorder

class TouchRecordListener(
    val fragment: GalleryViewerFragment,
) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Any audio playing stops on every touch event, not just on press.
        AppAudioPlayer.instance.stop()
        // Stops parents from intercepting the drag, so moving outside the view still reaches this
        // listener.
        v!!.parent.requestDisallowInterceptTouchEvent(true)
        if (event!!.action == MotionEvent.ACTION_DOWN) {
            fragment.recordTipEnabled = true
            // The recorder is built once and reused for later presses, with limits taken from the
            // UI kit options.
            if (fragment.audioRecorder == null) {
                val options = NimUIKitImpl.getOptions()
                fragment.audioRecorder = AudioRecorder(fragment.activity, options.audioRecordType, options.audioRecordMaxTime, fragment)
            }
            // The screen is kept on while recording, and nothing here clears that flag.
            fragment.requireActivity().window.setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            )
            fragment.audioRecorder!!.startRecord()
            fragment.recordStartTime = System.currentTimeMillis()
            // Recording starts as not cancelled, so the first move outside counts as a change.
            fragment.cancelled = false
        } else {
            if (event.action == MotionEvent.ACTION_CANCEL || event.action == MotionEvent.ACTION_UP) {
                fragment.recordTipEnabled = false
                val cancelled = fragment.isTouchOutside(v, event)
                // Whether the finger is outside at release decides if finishRecording discards the
                // recording.
                fragment.finishRecording(cancelled)
            } else if (event.action == MotionEvent.ACTION_MOVE) {
                fragment.recordTipEnabled = true
                val cancelled = fragment.isTouchOutside(v, event)
                // The dialog is updated only on a real change in cancel state while recording, not
                // on every move.
                if (fragment.recording && fragment.cancelled != cancelled) {
                    fragment.cancelled = cancelled
                    fragment.recordDialog?.setCancel(cancelled)
                }
            }
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false
    }
}
