/*
 * Completes an attachment upload: with a result, the message's attach is set and the success
 * callback runs; with none, only the error callback runs.
 */
package com.melvoza.greasy.ui.gallery.fragment

import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.melvoza.greasy.persistence.entity.WLSMessage
import app.sync.OssManager
import java.io.File

class UploadAttachTask(
        private val uploadResult:PutObjectResult?,
        private val message:WLSMessage,
        private val request:PutObjectRequest?,
        private val uploadSuccess:() -> Unit,
        private val uploadError:() -> Unit
):Runnable {
    override fun run() {
        uploadResult?.let {
            // Joins the base URL, the platform file separator and the object key, so the request
            // must be non-null whenever a result is present.
            message.attach = "${OssManager.baseUrl()}${File.separator}${request?.objectKey!!}"
            uploadSuccess.invoke()
        } ?: kotlin.run {
            uploadError.invoke()
        }
    }

}
