/*
 * Receives the outcome of an OSS object upload and hands it to two Kotlin callbacks on the Android
 * main thread. On failure, ExceptionHandle converts the exception to a ResponseThrowable, which is
 * posted with the failure callback. On success, the result, the request and the success callback
 * are posted instead.
 */
package com.melvoza.greasy.ui.account.activity;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.melvoza.greasy.http.error.ExceptionHandle;
import com.melvoza.greasy.http.error.ResponseThrowable;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class OssUploadCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
    public final Function1<String, Unit> successCallback;
    public final Function1<String, Unit> failureCallback;

    public OssUploadCallback(
            Function1<? super String, Unit> successCallback,
            Function1<? super String, Unit> failureCallback
    ) {
        // The wildcard types are narrowed to Function1<String, Unit>. This holds because a
        // function that accepts any supertype of String also accepts a String.
        this.successCallback = (Function1<String, Unit>) successCallback;
        this.failureCallback = (Function1<String, Unit>) failureCallback;
    }

    @Override
    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
        // If both exceptions are set, the service exception wins because it is converted second
        // and overwrites the client one. If neither is set, nothing is posted and the failure
        // callback never runs.
        ResponseThrowable throwable = null;
        if (clientException != null) {
            throwable = ExceptionHandle.handleException(clientException);
        }
        if (serviceException != null) {
            throwable = ExceptionHandle.handleException(serviceException);
        }
        if (throwable != null) {
            // Posting to the main looper moves the callback off the thread that called onFailure
            // and onto the UI thread.
            new Handler(Looper.getMainLooper()).post(new ErrorDispatchRunnable(
                    failureCallback, throwable, 0)
            );
        }
    }

    @Override
    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
        new Handler(Looper.getMainLooper()).post(new CallbackRunnable(
                result, successCallback, 0, request)
        );
    }
}
