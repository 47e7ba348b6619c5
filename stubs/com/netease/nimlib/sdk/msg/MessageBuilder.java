// Stand-in for the NetEase IM SDK's MessageBuilder: makes the messages the stand-in chat screen sends.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InProcessNim;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public final class MessageBuilder {
    private MessageBuilder() {
    }

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        return new InProcessNim.Message(sessionId, sessionType, InProcessNim.get().account(),
                MsgTypeEnum.text, MsgDirectionEnum.Out, text, null);
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, String content,
                                                MsgAttachment attachment) {
        return new InProcessNim.Message(sessionId, sessionType, InProcessNim.get().account(),
                MsgTypeEnum.custom, MsgDirectionEnum.Out, content, attachment);
    }

    /** An audio message; the stand-in keeps the file's path as its content. */
    public static IMMessage createAudioMessage(String sessionId, SessionTypeEnum sessionType, java.io.File file,
                                               long duration) {
        // The duration argument is dropped and getAttachment() gives null, whereas the NetEase SDK
        // attaches an AudioAttachment holding the file and its duration.
        return new InProcessNim.Message(sessionId, sessionType, InProcessNim.get().account(),
                MsgTypeEnum.audio, MsgDirectionEnum.Out, file.getPath(), null);
    }
}
