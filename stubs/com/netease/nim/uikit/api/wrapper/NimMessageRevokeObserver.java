// Stand-in for the NetEase IM UI kit's NimMessageRevokeObserver: drops a revoked message from the kept list shown in chat.
package com.netease.nim.uikit.api.wrapper;

import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class NimMessageRevokeObserver implements Observer<IMMessage> {
    @Override
    public void onEvent(IMMessage message) {
        if (message != null) {
            NimUIKitImpl.notifyRevoked(message);
        }
    }
}
