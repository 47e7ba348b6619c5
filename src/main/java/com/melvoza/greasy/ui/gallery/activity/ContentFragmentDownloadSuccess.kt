/*
 * Runs as a no-argument callback that saves a downloaded OSS object and reports it. It streams the
 * object's content into a temp file, copies that file to outFile, then posts success with outFile
 * to the fragment's handler. Any throwable is logged instead, and success is not called.
 */
package com.melvoza.greasy.ui.gallery.activity

import com.alibaba.sdk.android.oss.model.GetObjectResult
import com.netease.nim.uikit.common.util.file.FileUtil
import com.netease.nim.uikit.common.util.storage.StorageType
import com.netease.nim.uikit.common.util.storage.StorageUtil

import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream

import com.melvoza.greasy.util.Logger

internal class ContentFragmentDownloadSuccess(
    private val result: GetObjectResult?,
    private val outFile: File,
    private val fragment: GalleryMediaPreviewActivity.ContentFragment,
    private val success: (File) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        try {
            // A null result ends the call quietly, with no callback and no log.
            val result = this.result ?: return
            val outFile = this.outFile
            // the download goes to a temp file first and is then copied to the target
            val saveFile =
                File(StorageUtil.getWritePath(outFile.name, StorageType.TYPE_TEMP))
            result.objectContent.use { inputStream ->
                val outputStream = FileOutputStream(saveFile)
                val bufferedInputStream = BufferedInputStream(inputStream)
                val by = ByteArray(2048)
                while (true) {
                    val read = bufferedInputStream.read(by)
                    if (read == -1) break
                    // Only the bytes read are written, since the last read may fill just part of
                    // the buffer.
                    outputStream.write(by, 0, read)
                }
                outputStream.flush()
                outputStream.close()
                bufferedInputStream.close()
                FileUtil.copyFile(saveFile, outFile)
                // Posting to the handler runs success on that handler's thread, only after the
                // copy has finished.
                fragment.handler.post { success(outFile) }
            }
        } catch (e: Throwable) {
            Logger.tag("GalleryMediaPreviewAct")
            Logger.error(e)
        }
    }
}
