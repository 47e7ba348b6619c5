// Stand-in for the NetEase IM UI kit's MsgForwardFilter: says which messages may not be forwarded.
package com.netease.nim.uikit.api.model.session;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface MsgForwardFilter {
    boolean shouldIgnore(IMMessage message);
}
