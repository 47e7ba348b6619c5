package com.melvoza.greasy.ui.todo.activity

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import android.view.WindowManager
import androidx.core.content.PermissionChecker
import com.melvoza.greasy.ui.dialog.PermissionBeforeTipDialog
import com.melvoza.greasy.util.ApplyPermissionUtil
import com.liulishuo.engzo.lingorecorder.LingoRecorder
import com.netease.nim.uikit.R
import aac.AacEncoder
import encoding.AudioEncodeParams
import wav.WavEncoder
import recording.AudioSink
import animation.AudioRecordAnimator

class AudioRecordStarter(val listener: TodoActivity.OnAudioMessageTouchListener) :
    Runnable {

    override fun run() {
        if (!listener.touching) {
            // 已经松开手指了，就不必再启动录音了
            return
        }
        val activity = listener.activity
        if (PermissionChecker.checkSelfPermission(
                activity,
                Manifest.permission.RECORD_AUDIO
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // The success lambda is empty, so granting permission does not start recording; a
            // later run does.
            val callback = PermissionResultCallback { }

            ApplyPermissionUtil().requestPermissions(
                activity,
                arrayOf(Manifest.permission.RECORD_AUDIO),
                arrayOf(
                    PermissionBeforeTipDialog.PermissionBean(
                        activity.getString(com.netease.nim.uikit.R.string.permission_audio_record_name),
                        activity.getString(R.string.permission_audio_record_desc),
                        0
                    )
                ),
                activity.getString(R.string.permission_audio_record_tip),
                callback,
                AppSettingsOpener(listener)
            )
            return
        }
        // The recorder is built once and reused across presses, so the AAC and WAV paths are read
        // from the listener only on that first build.
        if (listener.recorder == null) {
            listener.recorder = LingoRecorder().apply {
                // 同时输出 AAC 与 WAV 两种录音文件，并以触摸监听作为录音回调
                put("aacEncoder", AacEncoder(listener.aacPath))
                put("wavEncoder", WavEncoder(listener.wavPath, AudioEncodeParams()))
                // Stop and volume events from the recorder go back to the listener.
                onRecordStopListener = listener
                audioSink = AudioSink()
                onVolumeChangedListener = listener
            }
        }
        // The screen is kept on during recording; this class never clears the flag.
        activity.window.setFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
        // 开始录音
        listener.recorder?.start()
        // These fields are set after start(), so they describe a recorder that is already running.
        listener.recordStartTime = System.currentTimeMillis()
        listener.cancelled = false
        listener.recording = true
        if (listener.touching) {
            // 仍按住时切换到录音界面并播放录音动画
            listener.setCancelState(false)
            listener.mStart = true
            listener.mCanRecord = true
            listener.setCancelState(false)
            with(listener.binding) {
                // Any typed text is cleared before the recording panel is shown.
                etContent.text = null
                clAudioMessage.visibility = View.VISIBLE
                tvAudioCountDown.text = "说出你想做的事情"
                // The animator is kept in mCallback so the listener holds a reference to the
                // running animation.
                val animator = AudioRecordAnimator(PlayAudioRecordAnim(listener))
                animator.start()
                listener.mCallback = animator
            }
        }
    }
}
