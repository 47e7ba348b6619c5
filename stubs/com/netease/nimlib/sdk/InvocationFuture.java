// Stand-in for the NetEase IM SDK's InvocationFuture: an in-process request whose result is known at once.
package com.netease.nimlib.sdk;

public class InvocationFuture<T> {
    private final int code;
    private final T result;

    public InvocationFuture(int code, T result) {
        this.code = code;
        this.result = result;
    }

    /**
     * The callback runs at once, on the caller's thread, inside this call. The SDK delivers its
     * result later and asynchronously.
     */
    public void setCallback(RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        if (code == 200) {
            callback.onSuccess(result);
        } else {
            callback.onFailed(code);
        }
    }
}
