// Stand-in for the NetEase IM SDK's NimStrings: texts the SDK shows in notifications.
package com.netease.nimlib.sdk;

public class NimStrings {
    public static final NimStrings DEFAULT = new NimStrings();

    public String status_bar_hidden_message_content = "你收到一条新消息";
}
