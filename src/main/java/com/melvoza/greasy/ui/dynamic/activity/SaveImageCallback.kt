/*
 * Finishes the save flow once permission is answered. When it is granted, the share image is
 * copied into the DCIM Camera folder and success is reported. Otherwise a dialog explains the
 * missing storage permission and offers SettingsRunnable.
 */
package com.melvoza.greasy.ui.dynamic.activity

import android.os.Environment
import android.text.style.AbsoluteSizeSpan
import androidx.core.text.bold
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import com.melvoza.greasy.util.BaseRx2Subscriber
import com.netease.nim.uikit.common.ui.dialog.NoPermissionTipDialog
import com.netease.nim.uikit.common.util.file.FileUtil
import org.joda.time.DateTime
import java.io.File

class SaveImageCallback(private val activity: DynamicShareActivity) : BaseRx2Subscriber<Boolean>() {
    override fun onSuccess(value: Boolean) {
        if (value) {
            val applocationPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath
            // The name uses the current time in milliseconds, for example IMG_123.jpg at millis
            // 123, so repeated saves differ unless made in the same millisecond.
            val saveFile = File("$applocationPath/Camera/IMG_${DateTime.now().millis}.jpg")
            FileUtil.copyFile(activity.shareImage, saveFile)
            FileUtil.saveImage(activity, saveFile)
            activity.tipDialog.displayMessage("图片保存成功", 2, 2000L)
        } else {
            // A bold 16dp heading, a newline, then 13dp body text; the true argument makes the
            // sizes density-independent.
            val tipText = buildSpannedString {
                bold {
                    inSpans(AbsoluteSizeSpan(16, true)) { append("启用存储读写权限") }
                }
                append("\n")
                inSpans(AbsoluteSizeSpan(13, true)) { append("[存储]权限关闭后，可能会导致应用部分功能的文件读写无法正常使用") }
            }
            NoPermissionTipDialog.newInstance(
                activity, tipText,
                SettingsRunnable(activity, 0)
            ).show()
        }
    }
}
