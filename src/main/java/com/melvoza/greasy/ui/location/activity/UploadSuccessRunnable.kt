/*
 * Runs on the main looper after an OSS upload succeeds. It records the uploaded object key as the
 * message's attachment and then calls uploadSuccess.
 */
package com.melvoza.greasy.ui.location.activity

import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.melvoza.greasy.persistence.entity.WLSMessage

class UploadSuccessRunnable(
    private val result: PutObjectResult?,
    private val message: WLSMessage,
    private val request: PutObjectRequest?,
    private val uploadSuccess: () -> Unit
) : Runnable {
    override fun run() {
        // A null result does nothing, so uploadSuccess is skipped. A null request throws at the
        // !!.
        if (result != null) {
            message.attach = request?.objectKey!!
            uploadSuccess()
        }
    }
}
