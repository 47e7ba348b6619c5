/*
 * Handles the outcome of an OSS upload by posting work to the main looper. A failure sends an
 * error string to UiActionRunnable. A success hands the result, request, message and success
 * callback to UploadSuccessRunnable.
 */
package com.melvoza.greasy.ui.location.activity

import android.os.Handler
import android.os.Looper

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.melvoza.greasy.persistence.entity.WLSMessage

import tasks.UiActionRunnable

class OssUploadCallback(
    private val message: WLSMessage,
    private val activity: WhereLocationActivity,
    private val successCallback: () -> Unit
) : OSSCompletedCallback<PutObjectRequest?, PutObjectResult?> {
    override fun onFailure(
        request: PutObjectRequest?,
        clientExcepion: ClientException?,
        serviceException: ServiceException?
    ) {
        // The string stays empty when both exceptions are null. If both are present, the service
        // exception text wins because it is assigned last.
        var info: String = ""

        clientExcepion?.let {
            it.printStackTrace()
            info = it.toString()
        }
        serviceException?.let {
            info = it.toString()
        }
        // Report the failure on the main thread
        Handler(Looper.getMainLooper()).post(UiActionRunnable(activity, info, 1))
    }

    override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
        Handler(Looper.getMainLooper()).post(UploadSuccessRunnable(result,message,request,successCallback))
    }
}
