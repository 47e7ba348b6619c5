/*
 * Shares the current preview's downloaded file through the system chooser. It first makes sure the
 * local file exists. It then turns the file into a content URI with FileUtil under the app's
 * FileProvider authority and sends an ACTION_SEND intent typed as video or image, with read
 * permission granted on that URI.
 */
package com.melvoza.greasy.ui.gallery.activity

import android.content.Intent
import android.net.Uri
import android.view.View

import com.netease.nim.uikit.common.util.file.FileUtil

import java.io.File

internal class MediaPreviewShareClick(
    private val activity: GalleryMediaPreviewActivity
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        // Sharing needs the file on disk; a null currentFragment also shows the hint.
        if (activity.currentFragment?.let {
                File(it.media.localPath).exists()
            } != true) {
            activity.tipDialog.displayMessage("文件下载完成后再试", 0, 2000)
            return
        }
        // currentFragment is read again here. If it became null after the check, nothing happens.
        activity.currentFragment?.let {
            val media = it.media
            // The file has already been checked, so the URI points to existing content.
            val file = File(media.localPath)
            // The video and image branches differ only in the MIME type.
            if (media.isVideo()) {
                val intent = Intent(Intent.ACTION_SEND)
                // The authority is the package name plus ".file.provider", for example
                // "com.example.app.file.provider", and must match a declared FileProvider.
                val uri: Uri = FileUtil.file2Uri(
                    it.requireContext(),
                    it.requireContext().packageName + ".file.provider",
                    file
                )
                intent.type = "video/*"
                intent.putExtra(Intent.EXTRA_STREAM, uri)
                // Without this grant, the receiving app cannot read the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // createChooser asks for the target app each time instead of using a default
                // handler.
                it.requireContext().startActivity(Intent.createChooser(intent, "分享到"))
            } else {
                val intent = Intent(Intent.ACTION_SEND)
                val uri: Uri = FileUtil.file2Uri(
                    it.requireContext(),
                    it.requireContext().packageName + ".file.provider",
                    file
                )
                // A wildcard subtype lets any app that accepts images receive the file, whatever
                // its actual format.
                intent.type = "image/*"
                intent.putExtra(Intent.EXTRA_STREAM, uri)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                it.requireContext().startActivity(Intent.createChooser(intent, "分享到"))
            }
        }
    }
}
