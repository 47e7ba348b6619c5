package com.melvoza.greasy.ui.todo.activity

import android.net.Uri
import android.view.View
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.melvoza.greasy.aliyun.OSSDiskStorage
import com.melvoza.greasy.databinding.ActivityTodoBinding
import com.melvoza.greasy.ui.todo.dialog.TodoCreateDialog
import com.melvoza.greasy.util.iflytek.AsrSpeech
import app.sync.OssManager
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

open class SpeechTodoTouchListener(
    activity: TodoActivity,
    binding: ActivityTodoBinding
) : TodoActivity.OnAudioMessageTouchListener(activity, binding, activity) {

    override fun sendAudio(silkFile: File, pcmFile: File, durationMs: Long) {
        //语音转文字
        val asrSpeech = AsrSpeech()
        activity.tipDialog.displayText("识别中")
        // OssUploadCallback is handed this handler, so the handler must exist before
        // asyncPutObject is called.
        val asrCallback = SpeechTextHandler(asrSpeech, silkFile, activity, durationMs)
        val failCallback: (msg: String) -> Unit = {
            activity.tipDialog.displayMessage(it, 3, 2000L)
        }
        //上传到云上
        val filePath = Uri.fromFile(pcmFile)
        // Remote directory: audio type folder followed by the current date
        val type = OSSDiskStorage.Type.AUDIO
        // Object key prefix is the lowercase type name plus the current date, e.g.
        // "audio/yyyy/MM/dd/" with today's values filled in.
        val dir = buildString {
            append(type.name.lowercase())
            append(File.separator)
            append(SimpleDateFormat("yyyy/MM/dd").format(Date()))
            append(File.separator)
        }
        // Two PCM files with the same name recorded on the same day get the same key.
        val aliyunFilePath = dir + pcmFile.name
        // Only the PCM file is uploaded; silkFile goes to the recognition callback instead.
        val putRequest = PutObjectRequest(OssManager.bucketName(), aliyunFilePath, filePath)
        // Nothing is uploaded when getOss() returns null.
        OssManager.ossClient()?.asyncPutObject(putRequest, OssUploadCallback(asrCallback, failCallback))
    }

    override fun onClick(v: View) {
        TodoCreateDialog.newInstance(activity, null, ReloadAction(activity)).show()
    }
}
