/*
 * Runs a recording loop that polls the volume level about every 300 ms, feeding bars to the voice
 * view or showing a countdown in the last seconds. It stops the recording once the maximum
 * duration passes. UI updates go through listener.handler because the loop blocks with sleep and
 * is meant to run off the main thread.
 */
package com.melvoza.greasy.ui.todo.activity

import android.content.Context
import android.os.Looper
import android.os.Vibrator

class PlayAudioRecordAnim(private val listener: TodoActivity.OnAudioMessageTouchListener) : () -> Unit {

    override fun invoke() {
        // The loop ends when mStart turns false, the recorder is null, or the time limit is
        // passed.
        while (listener.mStart && listener.recorder != null && listener.mStart) {
            val volume = listener.volumeLevel.get()
            // Positive volumes are divided by 35 and capped at 120: 3500 gives 100 and 7000 gives
            // 120; zero or negative values pass through unchanged.
            val value = minOf(120, if (volume > 0) volume / 35 else volume)
            val now = System.currentTimeMillis()
            //超过录音时间
            val duration = now - listener.recordStartTime
            val maxDuration = listener.maxRecordMillis
            if (duration > maxDuration) {
                //停止录音
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    listener.handler.post {
                        listener.stopRecording(false)
                    }
                }
                //结束线程
                break
            }
            //还有10s中结束录音
            val remaining = (maxDuration - duration) / 1000
            if (remaining < 10) {
                listener.handler.post {
                    listener.binding.voiceRecordView.setContent("${remaining}\"秒后将结束录音")
                }
                if (listener.mCanRecord) {
                    // Cleared here so the vibration fires once, not on every 300 ms tick.
                    listener.mCanRecord = false
                    try {
                        val vibrator = listener.activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
                        vibrator?.run {
                            vibrate(500L)
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
            } else {
                listener.handler.post {
                    listener.binding.voiceRecordView.addVoiceSize(value)
                }
            }
            //延迟300ms
            try {
                // An interrupt is only logged, so the loop keeps running until its own checks end
                // it.
                Thread.sleep(300)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }
    }
}
