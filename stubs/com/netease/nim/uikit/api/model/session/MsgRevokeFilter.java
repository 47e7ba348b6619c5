// Stand-in for the NetEase IM UI kit's MsgRevokeFilter: says which messages may not be revoked.
package com.netease.nim.uikit.api.model.session;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface MsgRevokeFilter {
    boolean shouldIgnore(IMMessage message);
}
