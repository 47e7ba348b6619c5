// Stand-in for the NetEase IM SDK's MsgService: in-process, no network; sent messages are kept by the registry.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.LocalAntiSpamResult;

import java.util.List;

public interface MsgService {
    void registerCustomAttachmentParser(MsgAttachmentParser parser);

    LocalAntiSpamResult checkLocalAntiSpam(String content, String replacement);

    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    List<IMMessage> queryMessageList(String sessionId);
}
