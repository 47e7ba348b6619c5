/*
 * Handles the result of a storage permission request for the share dialog's media. When granted,
 * it copies the local media file into DCIM/Camera, hands the copy to an image or video save
 * routine, and reports progress and results through the dialog's share manager. When denied, it
 * shows a tip dialog about the storage permission.
 */
package com.melvoza.greasy.ui.gallery.dialog

import android.os.Environment
import android.text.style.AbsoluteSizeSpan
import androidx.core.text.bold
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import com.melvoza.greasy.ui.dynamic.activity.PermissionDeniedCallback
import com.melvoza.greasy.util.BaseRx2Subscriber
import com.netease.nim.uikit.common.ui.dialog.NoPermissionTipDialog
import com.netease.nim.uikit.common.util.file.FileUtil
import com.tbruyelle.rxpermissions2.Permission
import java.io.File

class StoragePermissionHandler(val dialog: GalleryViewerShareToDialog) : BaseRx2Subscriber<Permission>() {
	override fun onSuccess(permission: Permission) {
		if (permission.granted) {
			val gpMedia = dialog.media
			val mediaFile = File(gpMedia.localPath)
			// A missing local file means the media has not been downloaded yet, so the user is
			// told to download it first and nothing is copied.
			if (!mediaFile.exists()) {
				dialog.shareManager.displayMessage("文件下载后才可保存", 4, 3000L)
				return
			}
			dialog.shareManager.displayText("保存中")
			// Copy into the public DCIM/Camera folder so the media shows up in the system gallery
			val dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
			val cameraFile = File(dcimDir.absolutePath + "/Camera/", mediaFile.name)
			// A file of the same name already in Camera counts as saved; it is not overwritten and
			// the dialog stays open.
			if (cameraFile.exists()) {
				dialog.shareManager.displayMessage("文件已保存", 4, 3000L)
			} else if (FileUtil.copyFile(mediaFile, cameraFile)) {
				// The media type decides which save routine receives the copied file.
				if (gpMedia.isVideo())
					FileUtil.saveVideo(dialog.context, cameraFile)
				else
					FileUtil.saveImage(dialog.context, cameraFile)
				dialog.shareManager.displayMessage("保存成功", 2, 2000L)
				// The dialog closes only after a successful save; on failure it stays open.
				dialog.dismiss()
			} else {
				dialog.shareManager.displayMessage("保存失败", 3, 3000L)
			}
		} else {
			// The tip has a bold 16dp heading, a line break and a 13dp explanation, with code 1
			// passed to the denial callback.
			NoPermissionTipDialog.newInstance(dialog.context,
				buildSpannedString {
					bold {
						inSpans(AbsoluteSizeSpan(16, true)) {
							this@buildSpannedString.append("启用存储读写权限")
						}
					}
					appendLine()
					inSpans(AbsoluteSizeSpan(13, true)) {
						this@buildSpannedString.append("[存储]权限关闭后，可能会导致应用部分功能的文件读写无法正常使用")
					}
				},
				PermissionDeniedCallback(dialog, 1)
			)
				.show()
		}
	}
}
