/*
 * Receives the result of an OSS object download started for a CheckVerUpdateDialog and passes it
 * on. On success it hands the GetObjectResult, the dialog and the file callback to a task built
 * here and starts that task. On failure it posts a runnable built from the dialog to the dialog's
 * handler, so the follow-up runs on that handler's looper.
 */
package com.melvoza.greasy.ui.dialog;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;

import kotlin.jvm.functions.Function1;

import java.io.File;

import kotlin.Unit;

public final class DownloadApkCallback implements OSSCompletedCallback<GetObjectRequest, GetObjectResult> {
    public final CheckVerUpdateDialog dialog;
    public final Function1<File, Unit> callback;

    public DownloadApkCallback(CheckVerUpdateDialog dialog, Function1<? super File, Unit> callback) {
        this.dialog = dialog;
        // The unchecked cast only drops the wildcard: a function that accepts any supertype of
        // File also accepts a File.
        this.callback = (Function1<File, Unit>) callback;
    }

    @Override
    public void onSuccess(GetObjectRequest getObjectRequest, GetObjectResult getObjectResult) {
        new c8.a_2(new CheckVerUpdateDialog$downloadApkFile$2$onSuccess$1(getObjectResult,dialog,callback)).start();
    }

    @Override
    public void onFailure(GetObjectRequest getObjectRequest, ClientException clientException, ServiceException serviceException) {
        CheckVerUpdateDialog checkVerUpdateDialog = dialog;
        // Neither exception is examined; the posted runnable receives only the dialog and the int
        // 1.
        checkVerUpdateDialog.handler.post(new androidx.constraintlayout.helper.widget.a_2(checkVerUpdateDialog, 1));
    }
}
