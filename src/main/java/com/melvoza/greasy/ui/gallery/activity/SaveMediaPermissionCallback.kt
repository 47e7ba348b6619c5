/*
 * Handles the storage permission result. When granted, it copies the current page's local media
 * file into the public DCIM/Camera folder and passes the copy to FileUtil's video or image save
 * step by media type. Progress and outcome are shown in the activity's tip dialog. When denied, it
 * builds a styled message with a bold 16dp title and a 13dp body and shows it in a
 * NoPermissionTipDialog.
 */
package com.melvoza.greasy.ui.gallery.activity

import android.graphics.Typeface
import android.os.Environment
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan

import com.melvoza.greasy.util.BaseRx2Subscriber
import com.netease.nim.uikit.common.ui.dialog.NoPermissionTipDialog
import com.netease.nim.uikit.common.util.file.FileUtil
import com.tbruyelle.rxpermissions2.Permission

import java.io.File

internal class SaveMediaPermissionCallback(val activity: GalleryMediaPreviewActivity) :
    BaseRx2Subscriber<Permission>() {
    override fun onSuccess(permission: Permission) {
        if (permission.granted) {
            // getOrNull with return ends silently when the position is outside the list, for
            // example when the list is empty.
            val media = activity.pageAdapter.mediaList.getOrNull(activity.currentPosition)
                ?: return
            //保存到相册
            val file = File(media.localPath)
            // With no local file, nothing is copied and only a message is shown.
            if (!file.exists()) {
                activity.tipDialog.displayMessage("文件下载后才可保存", 4, 3000)
            } else {
                activity.tipDialog.displayText("保存中")
                // The destination keeps the source file's name, so saving the same media again
                // maps to the same path.
                val destFile =
                    File(
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath + "/Camera/",
                        file.name
                    )
                // An existing destination counts as already saved, so the copy is skipped and
                // nothing is overwritten.
                if (destFile.exists()) {
                    activity.tipDialog.displayMessage("文件已保存", 4, 3000)
                } else {
                    if (FileUtil.copyFile(file, destFile)) {
                        // The media-type save step runs only after copyFile reports success.
                        if (media.isVideo) {
                            FileUtil.saveVideo(activity, destFile)
                        } else {
                            FileUtil.saveImage(activity, destFile)
                        }
                        activity.tipDialog.displayMessage("保存成功", 2, 2000)
                    } else {
                        activity.tipDialog.displayMessage("保存失败", 3, 3000)
                    }
                }
            }
        } else {
            val ssb = SpannableStringBuilder()
            val titleStart = ssb.length
            // The run block appends the title, applies the 16dp size span, and returns the new
            // length. That length is the end of the bold span, so both spans cover exactly the
            // title.
            ssb.setSpan(
                StyleSpan(Typeface.BOLD), titleStart, ssb.append("启用存储读写权限").run {
                    setSpan(AbsoluteSizeSpan(16, true), titleStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    length
                }, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            ssb.append("\n")
            // Taking start after the newline keeps the 13dp span on the body text only.
            val start = ssb.length
            ssb.append("[存储]权限关闭后，可能会导致应用部分功能的文件读写无法正常使用").run {
                setSpan(
                    AbsoluteSizeSpan(13, true),
                    start,
                    ssb.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            // SpannedString gives the dialog a fixed copy of the builder's text and spans.
            NoPermissionTipDialog.newInstance(
                activity, SpannedString(ssb), NoPermissionDialogListener(activity, 0)
            ).show()
        }
    }
}
