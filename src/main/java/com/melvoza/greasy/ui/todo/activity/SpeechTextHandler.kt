package com.melvoza.greasy.ui.todo.activity

import com.melvoza.greasy.util.iflytek.AsrSpeech
import java.io.File

class SpeechTextHandler(
    private val asrSpeech: AsrSpeech,
    private val wavAudioFile: File,
    private val activity: TodoActivity,
    private val duration: Long
) : (String) -> Unit {
    override fun invoke(objectKey: String) {
        //开始语音识别
        asrSpeech.startListening(
            wavAudioFile,
            SpeechResultListener(
                audioFile = wavAudioFile,
                activity = activity,
                voiceUrl = objectKey,
                duration = duration
            )
        )
    }
}
