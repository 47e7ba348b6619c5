/*
 * Polls the listener's recorder about every 300 ms while isRecording stays true, and sends updates
 * to the recording view through the listener's handler. Each pass either shows a scaled amplitude
 * or, once fewer than ten whole seconds remain, shows a countdown text and vibrates once. When
 * elapsed time passes maxDurationMillis the loop ends, and updateRecording(false) is posted only
 * when the loop is not on the main looper.
 */
package com.melvoza.greasy

import android.content.Context
import android.os.Looper
import android.os.Vibrator

internal class AudioRecordAnimTask(private val listener: MainActivity.OnAudioMessageTouchListener) : () -> Unit {
    override fun invoke() {
        while (listener.isRecording) {
            val recorder = listener.audioRecorder
            // isRecording is checked again with the recorder so a stop between passes ends the
            // loop before the recorder is read.
            if (recorder == null || !listener.isRecording) {
                break
            }

            // Scale the amplitude down and cap it for the voice size indicator
            var volume = recorder!!.currentRecordMaxAmplitude
            if (volume > 0) {
                // The scale keeps the indicator in range: an amplitude of 3500 gives 100, while
                // 7000 gives 200 and is capped to 120 below.
                volume /= 35
            }
            volume = volume.coerceAtMost(120)

            val currentRecordingTime = System.currentTimeMillis() - listener.startTime
            if (currentRecordingTime > listener.maxDurationMillis) {
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    listener.handler.post { listener.updateRecording(false) }
                }
                break
            }

            // In the last ten seconds show a countdown instead of the volume
            val countDownTime = (listener.maxDurationMillis - currentRecordingTime) / 1000
            if (countDownTime < 10) {
                listener.handler.post {
                    listener.activity.binding.recordViewLayout.setContent(
                        countDownTime.toString() + "\"" + "秒后将结束录音"
                    )
                }
                // The flag is cleared before vibrating, so the warning vibration fires once even
                // though this branch repeats on every pass.
                if (listener.shouldVibrate) {
                    listener.shouldVibrate = false
                    try {
                        val vib = listener.context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
                        if (vib != null) {
                            vib.vibrate(500)
                        }
                    } catch (th: Throwable) {
                        th.printStackTrace()
                    }

                }
            } else {
                listener.handler.post { listener.activity.binding.recordViewLayout.addVoiceSize(volume) }
            }

            try {
                // The sleep sets the polling rate; an interrupt is only printed and the loop keeps
                // running.
                Thread.sleep(300)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }

        }
    }
}
