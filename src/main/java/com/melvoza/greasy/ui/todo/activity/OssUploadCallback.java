/*
 * Links an Alibaba Cloud OSS put-object upload back to the caller's Kotlin callbacks. The SDK
 * calls onSuccess or onFailure, and each posts its work to the main looper so the callbacks run on
 * the UI thread. On success, an OssUploadTask is posted that carries the result, the request and
 * the success callback. On failure, the SDK exception is first converted to a ResponseThrowable
 * through ExceptionHandle and logged with Timber. A UiActionRunnable with the failure callback is
 * then posted.
 */
package com.melvoza.greasy.ui.todo.activity;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.melvoza.greasy.http.error.ExceptionHandle;
import com.melvoza.greasy.http.error.ResponseThrowable;
import com.melvoza.greasy.ui.memorial.UiActionRunnable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * OSS上传回调
 */
public final class OssUploadCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {

    public OssUploadCallback(
            Function1<? super String, Unit> onSuccessCallback,
            Function1<? super String, Unit> onFailureCallback) {
        this.onSuccessCallback = onSuccessCallback;
        this.onFailureCallback = onFailureCallback;
    }

    public final Function1<? super String, Unit> onSuccessCallback;
    public final Function1<? super String, Unit> onFailureCallback;

    @Override
    public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
        // A new main-looper Handler is built on each call, and posting the task moves the success
        // work onto the UI thread from whichever thread the SDK calls on.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new OssUploadTask(putObjectResult, onSuccessCallback, 0, putObjectRequest));
    }

    @Override
    public void onFailure(PutObjectRequest putObjectRequest, ClientException clientException, ServiceException serviceException) {
        // When both exceptions are present, the service exception wins because it is converted
        // second and overwrites the client result. When neither is present, responseThrowable
        // stays null.
        ResponseThrowable responseThrowable = null;
        if (clientException != null) {
            responseThrowable = ExceptionHandle.handleException(clientException);
        }
        if (serviceException != null){
            responseThrowable = ExceptionHandle.handleException(serviceException);
        }
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag("TodoActivity");
        // The error is logged even when responseThrowable is null. The failure callback is posted
        // only when a converted exception exists, so a call with two null exceptions reaches no
        // callback.
        logger.e(responseThrowable);

        if (responseThrowable != null) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new UiActionRunnable(onFailureCallback, responseThrowable, 3));
        }
    }
}
