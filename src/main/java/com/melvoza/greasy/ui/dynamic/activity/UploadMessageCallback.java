/*
 * Handles the result of an OSS upload for a WLSMessage on the dynamic detail screen. Success and
 * failure both move to the main thread by posting to a Handler on the main looper. Success posts
 * an UploadAttachTask carrying the put result, the message, the request, the completion callback
 * and the code 0. Failure turns the OSS exception into a ResponseThrowable and posts an
 * ErrorDispatchRunnable for the activity with the code 2.
 */
package com.melvoza.greasy.ui.dynamic.activity;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.melvoza.greasy.http.error.ExceptionHandle;
import com.melvoza.greasy.http.error.ResponseThrowable;
import com.melvoza.greasy.persistence.entity.WLSMessage;
import com.melvoza.greasy.ui.account.activity.ErrorDispatchRunnable;

import kotlin.Unit;

public final class UploadMessageCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
    public final WLSMessage message;
    public final kotlin.jvm.functions.Function0<Unit> callback;
    public final DynamicDetailActivity activity;

    public UploadMessageCallback(WLSMessage message, kotlin.jvm.functions.Function0<Unit> callback, DynamicDetailActivity activity) {
        this.message = message;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
        // A new Handler is enough here because it only needs the main looper; the OSS callback
        // itself may arrive on a worker thread.
        new Handler(Looper.getMainLooper()).post(new UploadAttachTask(putObjectResult, message, putObjectRequest, callback, 0));
    }

    @Override
    public void onFailure(PutObjectRequest putObjectRequest, ClientException clientException, ServiceException serviceException) {
        ResponseThrowable responseThrowable = null;

        if (clientException != null) {
            responseThrowable = ExceptionHandle.handleException(clientException);
        }
        // When both exceptions are set, the service exception is converted last and replaces the
        // client one.
        if (serviceException != null) {
            responseThrowable = ExceptionHandle.handleException(serviceException);
        }

        // If neither exception is set, nothing is posted and the activity is not told about the
        // failure.
        if (responseThrowable != null) {
            new Handler(Looper.getMainLooper()).post(new ErrorDispatchRunnable(activity, responseThrowable, 2));
        }
    }
}
