// Stand-in for the NetEase IM SDK's RequestCallback: result of an in-process request.
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
