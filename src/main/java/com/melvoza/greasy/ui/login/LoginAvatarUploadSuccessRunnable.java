// The avatar upload's success, run on the main thread: hands the uploaded object's key to the profile completion screen's callback (written from its caller).
package com.melvoza.greasy.ui.login;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class LoginAvatarUploadSuccessRunnable implements Runnable {
    private final Function1<String, Unit> callback;
    private final PutObjectRequest request;

    LoginAvatarUploadSuccessRunnable(PutObjectResult result, LoginUserInfoCompletionActivity activity,
                                     Function1<String, Unit> callback, PutObjectRequest request) {
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void run() {
        callback.invoke(request.getObjectKey());
    }
}
