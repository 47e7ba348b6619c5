/*
 * Receives the result of the memorial background upload and routes each outcome to the main thread
 * through a Handler on the main looper. A failure becomes a message that is posted, through a
 * UiActionRunnable, to the string callback. A success posts a MultiActionTask holding the done
 * callback, the upload result and the activity. The caller supplies both callbacks, and this class
 * never invokes them directly.
 */
package com.melvoza.greasy.ui.memorial;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.melvoza.greasy.http.error.ExceptionHandle;
import com.melvoza.greasy.ui.gallery.fragment.MultiActionTask;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class MemorialBackgroundUploadCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
    public final Function1<String, Unit> callback;
    public final Function0<Unit> doneCallback;
    public final MemorialChangeBackgroundActivity activity;

    public MemorialBackgroundUploadCallback(MemorialChangeBackgroundActivity activity, Function0<Unit> done, Function1<? super String, Unit> callback) {
        this.activity = activity;
        this.doneCallback = done;
        this.callback = (Function1<String, Unit>) callback;
    }

    @Override
    public final void onFailure(PutObjectRequest putObjectRequest, ClientException e, ServiceException e1) {
        // The client exception is preferred over the service exception; if both are null, no
        // callback runs at all.
        Exception exception = e != null ? e : e1;
        if (exception != null) {
            String error = ExceptionHandle.handleException(exception).getMsg();
            // The error text goes to the string callback, not the done callback, which is used
            // only on success.
            new Handler(Looper.getMainLooper()).post(new UiActionRunnable(callback, error, 0));
        }
    }

    @Override
    public final void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
        new Handler(Looper.getMainLooper()).post(new MultiActionTask(doneCallback, putObjectResult, 1, activity));
    }
}
