/*
 * After the image upload, stores the returned key with the background image's width, height and
 * byte size in missYouBean. It then uploads the audio file to OSS, and MissYouUploadCallback
 * routes the outcome to AudioUrlCallback or FailureToastCallback. With no audio file,
 * AudioUrlCallback runs directly with null.
 */
package com.melvoza.greasy.ui.miss

import android.net.Uri
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.melvoza.greasy.aliyun.OSSDiskStorage
import com.netease.nim.uikit.common.util.media.ImageUtil
import app.sync.OssManager
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

internal class MissYouPostImageCallback(private val activity: MissYouActivity) :
    (String?) -> Unit {

    override fun invoke(key: String?) {
        // A null or empty key leaves the image fields untouched, but the audio step below still
        // runs.
        if (!key.isNullOrEmpty()) {
            val image = activity.backgroundFile!!
            val options = ImageUtil.getOptions(image.absolutePath)
            activity.missYouBean.imageUrl = key
            activity.missYouBean.imageWidth = options.outWidth
            activity.missYouBean.imageHeight = options.outHeight
            activity.missYouBean.imageSize = activity.backgroundFile!!.length()
        }
        val audio = activity.audioFile
        val onUploaded = AudioUrlCallback(activity)
        val failureCallback = FailureToastCallback(activity)
        if (audio == null || !audio.exists()) {
            onUploaded.invoke(null)
        } else {
            val fileUri: Uri = Uri.fromFile(audio)
            val type = OSSDiskStorage.Type.AUDIO
            val dir = buildString {
                append(type.name.lowercase())
                append(File.separator)
                append(SimpleDateFormat("yyyy/MM/dd").format(Date()))
                append(File.separator)
            }
            // Because File.separator is "/" on Android, a file a.aac gets a key such as
            // audio/yyyy/MM/dd/a.aac.
            val ossKey: String = dir + audio.name
            val put = PutObjectRequest(
                    OssManager.bucketName(),
                    ossKey,
                    fileUri
            )
            val client = OssManager.ossClient()
            client?.asyncPutObject(
                    put,
                    MissYouUploadCallback(onUploaded, failureCallback)
            )
        }
    }

}
