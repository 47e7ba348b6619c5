/*
 * Receives the outcome of an OSS object upload for a dynamic-message attachment and hands it to
 * the main thread. On success it posts an UploadAttachTask carrying the result, the request, the
 * message and the completion callback. On failure it converts the SDK exception into a
 * ResponseThrowable and posts an ErrorDispatchRunnable bound to the input dialog.
 */
package com.melvoza.greasy.ui.dynamic.dialog;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.melvoza.greasy.http.error.ExceptionHandle;
import com.melvoza.greasy.http.error.ResponseThrowable;
import com.melvoza.greasy.persistence.entity.WLSMessage;
import com.melvoza.greasy.ui.account.activity.ErrorDispatchRunnable;
import com.melvoza.greasy.ui.dynamic.activity.UploadAttachTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DynamicMessageUploadCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
    public final WLSMessage message;
    public final Function0<Unit> callback;
    public final DynamicMessageInputPanelDialog dialog;

    public DynamicMessageUploadCallback(WLSMessage message, Function0<Unit> callback, DynamicMessageInputPanelDialog dialog) {
        this.message = message;
        this.callback = callback;
        this.dialog = dialog;
    }

    /**
     * The follow-up is posted to the main looper so that it runs on the UI thread, whichever
     * thread delivered this callback.
     */
    @Override
    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
        new Handler(Looper.getMainLooper()).post(new UploadAttachTask((PutObjectResult) result, message, (PutObjectRequest) request, callback, 1));
    }

    @Override
    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
        // When both exceptions are present, the service exception is handled second and overwrites
        // the client one. When neither is present, error stays null and nothing is posted.
        ResponseThrowable error = null;

        if (clientException != null)
            error = ExceptionHandle.handleException(clientException);

        if (serviceException != null)
            error = ExceptionHandle.handleException(serviceException);

        if (error != null)
            new Handler(Looper.getMainLooper()).post(new ErrorDispatchRunnable(dialog, error, 4));
    }
}
