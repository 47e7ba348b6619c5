/*
 * Runs after an object upload to record where the attachment now lives. When the upload result is
 * non-null, it sets the message's attach to the storage base URL, a separator and the request's
 * object key, then calls uploadSuccess.
 */
package com.melvoza.greasy.ui.dynamic.activity

import app.sync.OssManager
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.melvoza.greasy.persistence.entity.WLSMessage
import java.io.File

class UploadAttachTask(
    val result: PutObjectResult?,
    val message: WLSMessage,
    val request: PutObjectRequest?,
    val uploadSuccess: () -> Unit,
    val mode: Int,
) : Runnable {

    override fun run() {

        // Both mode values take the same steps. A null result leaves the message unchanged and
        // skips uploadSuccess, and request must be non-null whenever result is.
        if (mode == 0) {
            if (result != null) {
                message.attach = buildString {
                    append(OssManager.baseUrl())
                    append(File.separator)
                    append(request?.objectKey!!)
                }
                uploadSuccess()
            }
        } else {
            if (result != null) {
                message.attach = buildString {
                    append(OssManager.baseUrl())
                    append(File.separator)
                    append(request?.objectKey!!)
                }
                uploadSuccess()
            }
        }
    }
}
