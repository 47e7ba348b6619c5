package com.melvoza.greasy.ui.listen.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import api.ListenApi
import app.net.crypto.ServiceFactory
import app.sync.OssManager
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.jeremyliao.liveeventbus.LiveEventBus
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.http.api.model.ListenAudio
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.netease.nimlib.sdk.media.record.AudioRecorder
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback
import com.netease.nimlib.sdk.media.record.RecordType
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File
import kotlin.random.Random

/**
 * "Love listening": once turned on, records a few clips at random times within 30 minutes. A clip
 * lasts at most 30 s and is kept only when sound was heard; each kept clip goes to OSS, then to
 * listen/post. Posts listenAudioOpenOrClose, listenAudioVolumeChange and listenAudioPost.
 */
class ListenAudioService : Service(), IAudioRecordCallback {
    private val handler = Handler(Looper.getMainLooper())
    private var recorder: AudioRecorder? = null
    private var heardSound = false
    private val windowEnd = Runnable { finishListening() }
    private val volumeTick = object : Runnable {
        override fun run() {
            val current = recorder ?: return
            if (!current.isRecording) return
            val amplitude = current.getCurrentRecordMaxAmplitude()
            if (amplitude > SOUND_AMPLITUDE) heardSound = true
            LiveEventBus.get<Float>("listenAudioVolumeChange").post(amplitude.toFloat())
            handler.postDelayed(this, 200L)
        }
    }
    private val startClip = Runnable { startRecording() }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        handler.removeCallbacksAndMessages(null)
        // Random start times within the window, each leaving room for a whole clip.
        repeat(CLIP_COUNT) {
            handler.postDelayed(startClip, Random.nextLong(WINDOW_MS - CLIP_SECONDS * 1000L))
        }
        handler.postDelayed(windowEnd, WINDOW_MS)
        LiveEventBus.get<Boolean>("listenAudioOpenOrClose").post(true)
        return START_NOT_STICKY
    }

    private fun startRecording() {
        if (recorder?.isRecording == true) return
        heardSound = false
        recorder = AudioRecorder(this, RecordType.AAC, CLIP_SECONDS, this).also { it.startRecord() }
    }

    private fun finishListening() {
        ListenServiceControl.setListenEnabled(false)
        stopSelf()
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        recorder?.completeRecord(!heardSound)
        recorder?.destroyAudioRecorder()
        recorder = null
        LiveEventBus.get<Boolean>("listenAudioOpenOrClose").post(false)
        super.onDestroy()
    }

    override fun onRecordReady() {}

    override fun onRecordStart(audioFile: File?, recordType: RecordType?) {
        handler.post(volumeTick)
    }

    override fun onRecordSuccess(audioFile: File?, audioLength: Long, recordType: RecordType?) {
        handler.removeCallbacks(volumeTick)
        if (audioFile == null) return
        if (!heardSound) {
            audioFile.delete()
            return
        }
        upload(audioFile, audioLength)
    }

    override fun onRecordFail() {
        handler.removeCallbacks(volumeTick)
    }

    override fun onRecordCancel() {
        handler.removeCallbacks(volumeTick)
    }

    override fun onRecordReachedMaxTime(maxTime: Int) {
        recorder?.handleEndRecord(heardSound, maxTime)
    }

    private fun upload(file: File, length: Long) {
        val client = OssManager.ossClient() ?: return
        val objectKey = "audio/" + file.name
        val request = PutObjectRequest(OssManager.bucketName(), objectKey, file.absolutePath)
        client.asyncPutObject(request, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
                file.delete()
                val audio = ListenAudio(userId = getCurrentUserId(), url = "${OssManager.baseUrl()}/$objectKey", duration = length / 1000,
                    time = System.currentTimeMillis())
                ServiceFactory.create(ListenApi::class.java).postListen(audio)
                    .enqueue(object : Callback<BaseResult<Void>> {
                        override fun onResponse(call: Call<BaseResult<Void>>, response: Response<BaseResult<Void>>) {
                            LiveEventBus.get<Boolean>("listenAudioPost").post(response.isSuccessful)
                        }

                        override fun onFailure(call: Call<BaseResult<Void>>, t: Throwable) {
                            LiveEventBus.get<Boolean>("listenAudioPost").post(false)
                        }
                    })
            }

            override fun onFailure(request: PutObjectRequest?, clientException: ClientException?,
                                   serviceException: ServiceException?) {
                file.delete()
            }
        })
    }

    /** The stored on/off flag (per user) and starting or stopping the service. */
    object ListenServiceControl {
        private const val KEY = "listen_audio_enabled"

        // The same per-user file as getUserPreferences() (AppPreferences.kt), which calls this object.
        private fun userPreferences() =
            GreasyApp.instance.getSharedPreferences("GreasyApp.${getCurrentUserId()}", Context.MODE_PRIVATE)

        fun isListenEnabled(): Boolean = userPreferences().getBoolean(KEY, false)

        fun setListenEnabled(enabled: Boolean) {
            userPreferences().edit().putBoolean(KEY, enabled).apply()
        }

        fun startListenService(context: Context) {
            context.startService(Intent(context, ListenAudioService::class.java))
        }

        fun stopListenService(context: Context) {
            context.stopService(Intent(context, ListenAudioService::class.java))
        }
    }

    companion object {
        private const val WINDOW_MS = 30 * 60 * 1000L
        private const val CLIP_SECONDS = 30
        private const val CLIP_COUNT = 3
        private const val SOUND_AMPLITUDE = 1500
    }
}
