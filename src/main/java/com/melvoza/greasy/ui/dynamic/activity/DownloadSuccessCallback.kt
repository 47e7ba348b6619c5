/*
 * Writes a downloaded object's content stream into a same-named file in the temp directory, copies
 * that file to the target path, and posts the success callback onto the fragment's main-looper
 * handler. A null result does nothing, and any failure while writing or copying is logged under a
 * fixed tag instead of reaching the callback.
 */
package com.melvoza.greasy.ui.dynamic.activity

import com.alibaba.sdk.android.oss.model.GetObjectResult
import com.melvoza.greasy.ui.dynamic.activity.DynamicMediaPreviewActivity.MediaPreviewFragment
import com.netease.nim.uikit.common.util.file.FileUtil
import com.netease.nim.uikit.common.util.storage.StorageType
import com.netease.nim.uikit.common.util.storage.StorageUtil
import com.melvoza.greasy.util.Logger
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream

internal class DownloadSuccessCallback(
    private val result: GetObjectResult?,
    private val outFile: File,
    private val fragment: MediaPreviewFragment,
    private val success: (File) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        val getObjectResult = result ?: return
        //先写入临时目录中的同名文件，再复制到目标路径
        try {
            val tmpFile = File(StorageUtil.getWritePath(outFile.name, StorageType.TYPE_TEMP))
            getObjectResult.objectContent.use {
                val os = FileOutputStream(tmpFile)
                val bin = BufferedInputStream(it)
                val buffer = ByteArray(2048)
                var len: Int = -1
                // The apply block stores each read count in len before the comparison, so the loop
                // ends at -1 and writes only the bytes read, e.g. 500 of the 2048-byte buffer on a
                // last short chunk.
                while (bin.read(buffer).apply { len = this } != -1) {
                    os.write(buffer, 0, len)
                }
                os.flush()
                os.close()
                bin.close()
                FileUtil.copyFile(tmpFile, outFile)
                fragment.handler.post { success(outFile) }
            }
        } catch (e: Throwable) {
            Logger.tag(GET_OBJECT_KEY)
            Logger.error(e)
        }
    }
    companion object {
        private const val GET_OBJECT_KEY = "GalleryViewerContent"

        fun runSuccessCallback(success: (File) -> Unit, file: File) = success(file)
    }
}
