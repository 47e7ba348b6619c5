/*
 * Handles the result of an OSS download for a media preview fragment. On success it starts a new
 * thread that runs DownloadSuccessCallback's invoke with the result, the target file, the fragment
 * and the file callback, so that work stays off the thread that delivered this callback. On
 * failure it posts a UiActionRunnable with the fragment and the code 1 to the fragment's handler.
 */
package com.melvoza.greasy.ui.dynamic.activity;

import android.os.Handler;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.melvoza.greasy.ui.account.dialog.UiActionRunnable;

import java.io.File;

import kotlin.Unit;

public final class MediaDownloadCallback implements OSSCompletedCallback<GetObjectRequest, GetObjectResult> {
    public final File file;
    public final DynamicMediaPreviewActivity.MediaPreviewFragment fragment;
    public final kotlin.jvm.functions.Function1<File, Unit> callback;

    public MediaDownloadCallback(File file, DynamicMediaPreviewActivity.MediaPreviewFragment fragment, kotlin.jvm.functions.Function1<? super File, Unit> callback) {
        this.file = file;
        this.fragment = fragment;
        this.callback = (kotlin.jvm.functions.Function1<File, Unit>) callback;
    }

    @Override
    public void onSuccess(GetObjectRequest getObjectRequest, GetObjectResult getObjectResult) {
        // The method reference binds to the DownloadSuccessCallback created on this line, so each
        // success gets its own instance and its own thread.
        new Thread(new DownloadSuccessCallback(getObjectResult, file, fragment, callback)::invoke).start();
    }

    @Override
    public void onFailure(GetObjectRequest getObjectRequest, ClientException clientException, ServiceException serviceException) {
        // Neither exception is examined; getHandler must return non-null, or post throws
        // NullPointerException.
        Handler handler =fragment.getHandler();
        handler.post(new UiActionRunnable(fragment, 1));
    }
}
