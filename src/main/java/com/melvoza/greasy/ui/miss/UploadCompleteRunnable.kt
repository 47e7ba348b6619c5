/*
 * Reports a finished upload: when a put result exists, it joins the storage base URL and the
 * request's object key with the file separator and passes that URL to the success callback.
 */
package com.melvoza.greasy.ui.miss

import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import app.sync.OssManager
import java.io.File

class UploadCompleteRunnable(
    private val result: PutObjectResult?,
    private val success: (String) -> Unit,
    private val request: PutObjectRequest?
) : Runnable {

    override fun run() {
        result?.let { success.invoke(OssManager.baseUrl() + File.separator + request?.objectKey!!) }
    }
}
