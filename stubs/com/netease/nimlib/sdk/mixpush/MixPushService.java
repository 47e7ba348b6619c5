// Stand-in for the NetEase IM SDK's MixPushService: vendor-push switches kept in process.
package com.netease.nimlib.sdk.mixpush;

import com.netease.nimlib.sdk.InvocationFuture;

public interface MixPushService {
    InvocationFuture<Void> enable(boolean enable);

    boolean isEnable();

    InvocationFuture<Void> setPushShowNoDetail(boolean showNoDetail);

    boolean isPushShowNoDetail();
}
