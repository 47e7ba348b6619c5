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

import h8.l_2;

import kotlin.m_2;

/**
 * Relays OSS upload results to the success and failure callbacks by posting them to the main
 * looper.
 */
public final class OssUploadCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
    public final l_2<String, m_2> successCallback;
    public final l_2<String, m_2> failureCallback;

    public OssUploadCallback(
            l_2<? super String, m_2> successCallback,
            l_2<? super String, m_2> failureCallback
    ) {
        this.successCallback = (l_2<String, m_2>) successCallback;
        this.failureCallback = (l_2<String, m_2>) failureCallback;
    }

    @Override
    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
        ResponseThrowable throwable = null;
        if (clientException != null) {
            throwable = ExceptionHandle.handleException(clientException);
        }
        // When both exceptions are present, the service exception wins because it is converted
        // last.
        if (serviceException != null) {
            throwable = ExceptionHandle.handleException(serviceException);
        }
        // With neither exception set, nothing is posted and the failure callback never fires.
        if (throwable != null) {
            new Handler(Looper.getMainLooper()).post(new ErrorDispatchRunnable(
                    failureCallback, throwable, 0)
            );
        }
    }

    @Override
    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
        // The request and result are both handed to CallbackRunnable, which runs on the main
        // thread.
        new Handler(Looper.getMainLooper()).post(new CallbackRunnable(
                result, successCallback, 0, request)
        );
    }
}
