/*
 * Receives the result of an upload for the miss-you feature and reports it through two string
 * callbacks supplied by the caller. On failure, each non-null exception is converted by
 * ExceptionHandle; the service result is preferred, and its message is handed straight to the
 * failure callback on the calling thread. On success, a DeferredActionRunnable holding the result,
 * the success callback and the request is posted to the main looper. This mirrors
 * MissYouShareUploadCallback, apart from the runnable used on success.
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
import com.melvoza.greasy.ui.gallery.fragment.DeferredActionRunnable;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class MissYouUploadCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {

    public final Function1<String, Unit> successCallback;
    public final Function1<String, Unit> failureCallback;

    public MissYouUploadCallback(Function1<? super String, Unit> successCallback,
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

        // If only the client exception is set, its converted form is used; if neither is set, the
        // failure callback is skipped.
        ResponseThrowable throwable = (serviceThrowable == null ? clientThrowable : serviceThrowable);

        if (throwable != null) {
            // The failure callback is not moved to the main thread, unlike the success path below.
            failureCallback.invoke(throwable.getMsg());
        }
    }

    @Override
    public final void onSuccess(PutObjectRequest request, PutObjectResult result) {
        // The constant passed alongside the result goes unchanged to DeferredActionRunnable, which
        // decides how it is used.
        new Handler(Looper.getMainLooper())
                .post(new DeferredActionRunnable(result, successCallback, 1, request));
    }
}
