/*
 * Handles the result of a storage permission request for the media preview. When it is granted,
 * the current message's local file is copied into DCIM/Camera and passed to FileUtil.saveVideo or
 * saveImage, with progress and outcome shown on the activity's tip dialog. When it is denied, a
 * styled title and body are built and shown in a NoPermissionTipDialog whose action opens the
 * app's settings page.
 */
package com.melvoza.greasy.ui.history.activity

import android.graphics.Typeface
import android.os.Environment
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import com.melvoza.greasy.openSettingsPermissionPage
import com.melvoza.greasy.util.BaseRx2Subscriber
import com.netease.nim.uikit.common.ui.dialog.NoPermissionTipDialog
import com.netease.nim.uikit.common.util.file.FileUtil
import com.tbruyelle.rxpermissions2.Permission as PermissionResult
import io.reactivex.functions.Action
import java.io.File

class StoragePermissionCallback(private val activity: CpSessionMessageMediaPreviewActivity) : BaseRx2Subscriber<Any>() {
    override fun onSuccess(e: Any) {
        // Only the granted flag of the rxpermissions result is read.
        val result = e as PermissionResult
        if (result.granted) {
            // With a null message nothing happens and no dialog is shown.
            activity.message?.let { item ->
                val file = File(item.localPath)
                if (file.exists()) {
                    val tipDialog = activity.tipDialog
                    tipDialog.displayText("保存中")
                    // The copy keeps the source name, so a local "abc.mp4" lands at
                    // DCIM/Camera/abc.mp4.
                    val targetFile = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath + "/Camera/", file.name)

                    // A same-named file already in place counts as saved and is not overwritten;
                    // return leaves onSuccess before copying.
                    if (targetFile.exists()) {
                        tipDialog.displayMessage("文件已保存", 4, 3000L)
                        return
                    }

                    if (FileUtil.copyFile(file, targetFile)) {
                        // isVideo decides whether the copy is passed to saveVideo or saveImage.
                        if (item.isVideo) {
                            FileUtil.saveVideo(activity, targetFile)
                        } else {
                            FileUtil.saveImage(activity, targetFile)
                        }
                        tipDialog.displayMessage("保存成功", 2, 2000L)
                    } else {
                        tipDialog.displayMessage("保存失败", 3, 3000L)
                    }
                } else {
                    activity.tipDialog.displayMessage("文件下载后才可保存", 4, 3000L)
                }
            }
        } else {
            val builder = SpannableStringBuilder()
            // Each start offset is taken before its append, so a span covers only the new text:
            // the 8-character title spans 0 to 8, and the body starts at 9, after the newline.
            val titleStart = builder.length
            builder.append("启用存储读写权限")
            builder.setSpan(AbsoluteSizeSpan(16, true), titleStart, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            builder.setSpan(StyleSpan(Typeface.BOLD), titleStart, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

            builder.append("\n")

            val contentStart = builder.length
            builder.append("[存储]权限关闭后，可能会导致应用部分功能的文件读写无法正常使用")
            builder.setSpan(AbsoluteSizeSpan(13, true), contentStart, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

            // The dialog's action opens the settings page for this app's own package.
            NoPermissionTipDialog.newInstance(activity, SpannedString(builder), Action { openSettingsPermissionPage(activity, activity.packageName) }).show()
        }
    }
}
