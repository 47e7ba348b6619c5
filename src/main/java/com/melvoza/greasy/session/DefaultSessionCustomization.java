/*
 * Customizes one-to-one chat sessions for the chat UI kit. It builds sticker attachments from a
 * category and an item, and it turns a message into a short text digest chosen by message type.
 * Before a message is sent, it runs the SDK's local anti-spam check, which may rewrite the
 * message, flag it or stop it. SessionConfigurator creates an instance and installs it as the
 * common peer-to-peer customization.
 */
package com.melvoza.greasy.session;

import android.app.Activity;
import android.content.Intent;

import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.extension.StickerAttachment;
import com.netease.nim.uikit.business.session.helper.TeamNotificationHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.LocalAntiSpamResult;

/**
 * 单聊会话定制：消息摘要、本地反垃圾检查与贴图附件
 */
class DefaultSessionCustomization extends SessionCustomization {

    @Override
    public MsgAttachment createStickerAttachment(String category, String item) {
        return new StickerAttachment(category, item);
    }

    @Override
    public String getMessageDigest(IMMessage msg) {
        String digest = "";
        // Text and tip messages use their own content. Notifications get text built from the
        // session id, the sender and the attachment. Each other listed type maps to a fixed
        // bracketed label, and any type not listed gets the custom-message label.
        switch (msg.getMsgType()) {
            case text:
            case tip:
                digest = msg.getContent();
                break;
            case image:
                digest = "[图片]";
                break;
            case video:
                digest = "[视频]";
                break;
            case audio:
                digest = "[语音消息]";
                break;
            case location:
                digest = "[位置]";
                break;
            case file:
                digest = "[文件]";
                break;
            case notification:
                digest = TeamNotificationHelper.getTeamNotificationText(msg.getSessionId(),
                        msg.getFromAccount(), (NotificationAttachment) msg.getAttachment());
                break;
            case robot:
                digest = "[机器人消息]";
                break;
            default:
                digest = "[自定义消息] ";
        }
        return digest;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public boolean isAllowSendMessage(final IMMessage message) {
        boolean sendable = true;
        // The message content is checked against the local anti-spam list, with "**" passed as the
        // second argument. A null result leaves the message unchanged and sendable.
        LocalAntiSpamResult result = NIMClient.getService(MsgService.class).checkLocalAntiSpam(
                message.getContent(), "**"
        );
        if (result != null) {
            // Operator 1 replaces the content with the result's content, 2 blocks the send, and 3
            // sets the client anti-spam flag. The message is changed in place before it is sent,
            // and any other operator value lets it go out as is.
            switch (result.getOperator()) {
                case 1:
                    message.setContent(result.getContent());
                    break;
                case 2:
                    sendable = false;
                    break;
                case 3:
                    message.setClientAntiSpam(true);
                    break;
            }
        }
        return sendable;
    }
}
