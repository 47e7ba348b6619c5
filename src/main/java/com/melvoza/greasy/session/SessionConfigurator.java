/*
 * Connects the chat UI kit to this app. It registers the custom attachment parser, the click,
 * forward, revoke and push-content handlers, and a revoke observer. It then installs a shared
 * one-to-one session customization and the puzzle message view holder. The static
 * sessionCustomization field is read and, when null, filled by init(), and the UI kit receives it
 * only at the last step.
 */
package com.melvoza.greasy.session;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import app.notify.PushPayloadProvider;

import com.melvoza.greasy.R;
import com.melvoza.greasy.session.dialog.SessionComplaintDialog;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.wrapper.NimMessageRevokeObserver;
import com.netease.nim.uikit.business.session.extension.CustomAttachParser;
import com.netease.nim.uikit.business.session.extension.PuzzleAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderPuzzle;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;

import java.util.ArrayList;

public final class SessionConfigurator {

    /**
     * Public and static, so other code can assign its own customization before init() runs.
     */
    public static SessionCustomization sessionCustomization;

    public static void init() {
        // Registered with the message service so that custom attachments can be parsed from
        // messages.
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        //  设置会话中点击事件响应处理
        NimUIKit.setSessionListener(new SessionAvatarListener());
        NimUIKit.setMsgForwardFilter(new ForwardFilter());
        NimUIKit.setMsgRevokeFilter(new RevokeFilter());
        // The push text of each message type.
        NimUIKit.setCustomPushContentProvider(new PushPayloadProvider());
        //  注册消息撤回监听
        NIMClient.getService(MsgServiceObserve.class).observeRevokeMessage(new NimMessageRevokeObserver(), true);
        // A customization assigned before init() is kept; the default with white background,
        // stickers and the complaint button is built only when none is set.
        if (sessionCustomization == null) {
            sessionCustomization = new DefaultSessionCustomization();
            sessionCustomization.backgroundColor = Color.WHITE;
            sessionCustomization.withSticker = true;
            // The title bar's option button reports the chat's partner.
            SessionCustomization.OptionsButton complaintButton = new SessionCustomization.OptionsButton() {
                @Override
                public void onClick(Context context, View view, String sessionId) {
                    new SessionComplaintDialog(context, sessionId).show();
                }
            };
            complaintButton.iconId = R.drawable.session_complaint;
            // A new list replaces any earlier buttons, so the complaint button is the only one in
            // the default.
            sessionCustomization.buttons = new ArrayList<>();
            sessionCustomization.buttons.add(complaintButton);
        }
        NimUIKit.registerMsgItemViewHolder(PuzzleAttachment.class, MsgViewHolderPuzzle.class);
        // Runs after the null check, so the UI kit always receives a non-null customization.
        NimUIKit.setCommonP2PSessionCustomization(sessionCustomization);
    }
}
