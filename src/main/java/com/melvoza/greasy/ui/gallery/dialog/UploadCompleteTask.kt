/*
 * Runs after an upload: with a non-null result it sets msg.attach to OssManager.baseUrl() plus
 * File.separator plus the request's object key, then calls uploadSuccess; a null result does
 * nothing.
 */
package com.melvoza.greasy.ui.gallery.dialog

import app.sync.OssManager
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.melvoza.greasy.persistence.entity.WLSMessage
import java.io.File

class UploadCompleteTask(
    private val response: PutObjectResult?,
    private val msg: WLSMessage,
    private val request: PutObjectRequest?,
    private val uploadSuccess: () -> Unit
) : Runnable {

    override fun run() {
        if (response != null) {
            msg.attach = OssManager.baseUrl() + File.separator + request?.objectKey!!
            uploadSuccess.invoke()
        }
    }

}
