/*
 * Writes a finished OSS download to disk and reports back to the fragment, running as a plain
 * function object. The object content is streamed through a 2 KB buffer into a temporary file,
 * which is then copied to outFile and deleted. Success then runs on the fragment's handler. Any
 * failure is logged, and the progress overlay is removed.
 */
package com.melvoza.greasy.ui.gallery.fragment

import android.view.View
import com.alibaba.sdk.android.oss.model.GetObjectResult
import com.netease.nim.uikit.common.util.file.FileUtil
import com.netease.nim.uikit.common.util.storage.StorageType
import com.netease.nim.uikit.common.util.storage.StorageUtil
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import timber.log.Timber

class GalleryViewerDownloadWriter(
    private val result: GetObjectResult?,
    private val outFile: File,
    private val fragment: GalleryViewerContentFragment,
    private val success: (output: File) -> Unit
) : () -> Unit {
    override fun invoke() {
        try {
            // A null result returns without calling success or hiding the progress overlay.
            if (result == null) return
            // Writing to a temp file first means outFile, whose existence the fragment checks,
            // only appears once the full content has been read.
            val tempFile = File(StorageUtil.getWritePath(outFile.name, StorageType.TYPE_TEMP))
            result.objectContent.use { inputStream ->
                val outputStream = FileOutputStream(tempFile)
                val bis = BufferedInputStream(inputStream)
                val buffer = ByteArray(2048)
                var bytesRead: Int
                while (bis.read(buffer).also { bytesRead = it } != -1) {
                    outputStream.write(buffer, 0, bytesRead)
                }
                outputStream.flush()
                outputStream.close()
                bis.close()
                FileUtil.copyFile(tempFile, outFile)
                tempFile.delete()
                fragment.handler.post {
                    success(outFile)
                }
            }
        } catch (t: Throwable) {
            val log = Timber.Forest
            log.tag("GalleryViewerContent")
            log.e(t)
            // As a failed download (GalleryViewerDownloadCallback.onFailure): the progress goes
            // and the picture view shows again.
            fragment.handler.post {
                fragment.binding.progressView.visibility = View.GONE
                fragment.binding.imageView.visibility = View.VISIBLE
            }
        }
    }
}
