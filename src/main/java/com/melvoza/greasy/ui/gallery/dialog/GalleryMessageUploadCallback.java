/*
 * Receives the result of an OSS upload of a media message from the gallery viewer and forwards it
 * to the main thread. On success it posts an UploadCompleteTask with the result, the request, the
 * message and the callback. On failure it maps the SDK exception to a ResponseThrowable and posts
 * a ToastRunnable bound to the input dialog.
 */
package com.melvoza.greasy.ui.gallery.dialog;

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
import com.melvoza.greasy.ui.account.dialog.ToastRunnable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 上传发送媒资文件类型的消息回调类
 */
public final class GalleryMessageUploadCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
    public final WLSMessage message;

    public final Function0<Unit> callback;

    public final GalleryViewerInputPanelDialog dialog;

    public GalleryMessageUploadCallback(WLSMessage message, Function0<Unit> callback, GalleryViewerInputPanelDialog dialog) {
        this.message = message;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
        // Posting to the main looper puts the follow-up on the UI thread, whichever thread
        // delivered the callback.
        new Handler(Looper.getMainLooper()).post(new UploadCompleteTask(result, message, request, callback));
    }

    @Override
    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
        // A service exception replaces a client exception when both arrive. With neither, error
        // stays null and no runnable is posted.
        ResponseThrowable error = null;

        if (clientException != null)
            error = ExceptionHandle.handleException(clientException);

        if (serviceException != null)
            error = ExceptionHandle.handleException(serviceException);

        if (error != null)
            new Handler(Looper.getMainLooper()).post(new ToastRunnable(dialog, error, 2));
    }
}
