/*
 * Receives the result of an OSS object upload made from the login profile-completion screen and
 * hands it back to the main thread. On failure, it turns whichever exception is present into a
 * message through ExceptionHandle and posts a ToastRunnable for the activity. On success, it posts
 * a LoginAvatarUploadSuccessRunnable carrying the result, the activity, the string callback and
 * the original request. Both paths post to a Handler on the main looper, so the UI work runs there
 * whatever thread the upload client calls back on.
 */
package com.melvoza.greasy.ui.login;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.melvoza.greasy.http.error.ExceptionHandle;
import com.melvoza.greasy.http.error.ResponseThrowable;
import com.melvoza.greasy.ui.account.dialog.ToastRunnable;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class LoginAvatarUploadCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {

    public final LoginUserInfoCompletionActivity activity;

    public final Function1<String, Unit> callback;

    public LoginAvatarUploadCallback(LoginUserInfoCompletionActivity activity,
                                     Function1<? super String, Unit> callback) {
        this.activity = activity;
        // The unchecked cast narrows the wildcard type for storage; it is sound because a function
        // that accepts any supertype of String also accepts a String.
        this.callback = (Function1<String, Unit>) callback;
    }

    @Override
    public final void onFailure(PutObjectRequest request, ClientException clientException,
                                ServiceException serviceException) {
        Exception exception;
        // When both exceptions are set, the client exception wins; when both are null, nothing is
        // shown.
        if (clientException != null) {
            exception = clientException;
        } else {
            exception = serviceException;
        }
        if (exception != null) {
            ResponseThrowable throwable = ExceptionHandle.handleException(exception);
            LoginUserInfoCompletionActivity activity = this.activity;
            final String msg = throwable.getMsg();
            // The message is read here, off the main thread, and only the toast itself is deferred
            // to the main looper.
            new Handler(Looper.getMainLooper())
                    .post(new ToastRunnable(activity, msg, 3));
        }
    }

    @Override
    public final void onSuccess(PutObjectRequest request, PutObjectResult result) {
        new Handler(Looper.getMainLooper())
                .post(new LoginAvatarUploadSuccessRunnable(result, this.activity, this.callback, request));
    }
}
