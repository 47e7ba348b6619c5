/*
 * Delivers an upload-completion callback. In mode 0 the three arguments are cast to a put result,
 * a String callback and the put request. The callback then gets the request's object key, but only
 * when a result is present. Any other mode does nothing.
 */
package com.melvoza.greasy.ui.todo.activity

import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult

class OssUploadTask(
    val argB: Any?,
    val argC: Any?,
    val mode: Int,
    val argD: Any?

) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                val result: PutObjectResult? = argB as PutObjectResult?
                @Suppress("UNCHECKED_CAST")
                val uploadSuccess: (String) -> Unit = argC as (String) -> Unit
                val request: PutObjectRequest? = argD as PutObjectRequest?
                if (result != null) uploadSuccess(request?.objectKey!!)
            }
        }
    }
}
