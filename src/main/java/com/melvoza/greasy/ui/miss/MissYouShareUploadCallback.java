/*
 * Receives the result of an image upload for the share feature and reports it to two
 * caller-supplied string callbacks. A failure is converted by ExceptionHandle and delivered at
 * once on the thread that calls onFailure. A success is posted to the main looper as an
 * UploadCompleteRunnable with the result, the success callback and the request. The two paths
 * differ in threading, so code behind the failure callback must not assume it runs on the main
 * thread.
 */
package com.melvoza.greasy.ui.miss;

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

public final class MissYouShareUploadCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {

    public final Function1<String, Unit> successCallback;
    public final Function1<String, Unit> failureCallback;

    public MissYouShareUploadCallback(Function1<? super String, Unit> successCallback,
                                      Function1<? super String, Unit> failureCallback) {
        this.successCallback = (Function1<String, Unit>) successCallback;
        this.failureCallback = (Function1<String, Unit>) failureCallback;
    }

    @Override
    public final void onFailure(PutObjectRequest request, ClientException clientException,
                                ServiceException serviceException) {
        ResponseThrowable clientThrowable = null;
        ResponseThrowable serviceThrowable = null;

        if (clientException != null) {
            clientThrowable = ExceptionHandle.handleException(clientException);
        }

        if (serviceException != null) {
            serviceThrowable = ExceptionHandle.handleException(serviceException);
        }

        // Both exceptions are converted, but the service one takes precedence when both exist,
        // which is the opposite order to the login avatar callback.
        ResponseThrowable throwable = (serviceThrowable == null ? clientThrowable : serviceThrowable);

        if (throwable != null) {
            // This is called directly rather than posted, so it runs on the thread that delivered
            // onFailure.
            failureCallback.invoke(throwable.getMsg());
        }
    }

    @Override
    public final void onSuccess(PutObjectRequest request, PutObjectResult result) {
        new Handler(Looper.getMainLooper()).post(new UploadCompleteRunnable(result,
                successCallback, request));
    }
}
