/*
 * Receives the OSS put-object result for an attachment upload and hands the follow-up work to the
 * main thread. A failure is converted to a ResponseThrowable and posted as a MultiActionTask that
 * carries onError. A success posts an UploadAttachTask with the result, the message, the request
 * and both callbacks, so that task decides which callback finally runs.
 */
package com.melvoza.greasy.ui.gallery.fragment

import android.os.Handler
import android.os.Looper
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.OSSRequest
import com.alibaba.sdk.android.oss.model.OSSResult
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.melvoza.greasy.http.error.ExceptionHandle
import com.melvoza.greasy.http.error.ResponseThrowable
import com.melvoza.greasy.persistence.entity.WLSMessage

class UploadCallback constructor(
    private val message: WLSMessage,
    private val fragment: GalleryViewerFragment,
    private val onSuccess: () -> Unit,
    private val onError: () -> Unit
) : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
    override fun onFailure(ossRequest: PutObjectRequest, clientException: ClientException?, serviceException: ServiceException?) {
        var e: ResponseThrowable? = null
        clientException?.let { e = ExceptionHandle.handleException(it) }
        // When both exceptions are present, the conversion of the service exception replaces the
        // client one.
        serviceException?.let { e = ExceptionHandle.handleException(it) }

        // If both exceptions are null, nothing is posted and onError never runs.
        e?.let {
            // Posting to the main looper makes the task run on the UI thread, whatever thread
            // reports the result.
            Handler(Looper.getMainLooper()).post(MultiActionTask(onError, fragment, 0, it))
        }
    }

    override fun onSuccess(ossRequest: PutObjectRequest, ossResult: PutObjectResult) {
        val request = ossRequest as PutObjectRequest
        val result = ossResult as PutObjectResult

        // The success path also goes through the main looper, so the callbacks passed in always
        // run on the UI thread.
        Handler(Looper.getMainLooper()).post(
            UploadAttachTask(
                result, message, request, onSuccess, onError
            )
        )
    }
}
