// Stand-in for the NetEase IM SDK's NotificationAttachment: attachment of a team notification message.
package com.netease.nimlib.sdk.msg.attachment;

public class NotificationAttachment implements MsgAttachment {
    @Override
    public String toJson(boolean send) {
        return "{}";
    }
}
