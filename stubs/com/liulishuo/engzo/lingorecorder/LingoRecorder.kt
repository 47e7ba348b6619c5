// Stand-in for LingoRecorder (audio recording from the device): there is no audio input here, so start() reports an error to the stop listener and nothing is recorded.
package com.liulishuo.engzo.lingorecorder

import android.os.Handler
import android.os.Looper
import recorder.OnVolumeChangedListener
import recording.AudioSink

class LingoRecorder {

    /** Receives the recorded audio under a name (an encoder writing a file, for instance). */
    interface AudioProcessor

    /** Hears the end of a recording: an error, or the result. */
    interface OnRecordStopListener {
        fun onRecordStop(throwable: Throwable?, result: Result)

        class Result(val durationInMills: Long, val outputFilePath: String)
    }

    /** The recording in progress; clearing [running] stops it, [cancelled] drops its result. */
    class RecordingTask {
        @Volatile var running = true
        @Volatile var cancelled = false
    }

    private val processors = LinkedHashMap<String, AudioProcessor>()
    var onRecordStopListener: OnRecordStopListener? = null
    var onVolumeChangedListener: OnVolumeChangedListener? = null
    var audioSink: AudioSink? = null
    var recordingTask: RecordingTask? = null

    fun put(name: String, processor: AudioProcessor): LingoRecorder {
        // The processors are kept but never given audio here, while the real LingoRecorder passes
        // them the recorded data.
        processors[name] = processor
        return this
    }

    fun start() {
        val task = RecordingTask()
        recordingTask = task
        Handler(Looper.getMainLooper()).post {
            if (recordingTask === task) recordingTask = null
            onRecordStopListener?.onRecordStop(
                IllegalStateException("no audio input is available here"),
                OnRecordStopListener.Result(0L, "")
            )
        }
    }
}
