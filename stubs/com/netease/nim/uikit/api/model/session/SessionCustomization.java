// Stand-in for the NetEase IM UI kit's SessionCustomization: per-chat settings and hooks the chat screen reads.
package com.netease.nim.uikit.api.model.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;
import java.util.ArrayList;

public class SessionCustomization implements Serializable {
    public int backgroundColor;
    public boolean withSticker;
    /** The option buttons of the chat's title bar, in order. */
    public ArrayList<OptionsButton> buttons;

    /** An option button of the chat's title bar: its icon, and what a tap does with the chat's session id. */
    public abstract static class OptionsButton implements Serializable {
        public int iconId;

        public abstract void onClick(Context context, View view, String sessionId);
    }

    public MsgAttachment createStickerAttachment(String category, String item) {
        return null;
    }

    public String getMessageDigest(IMMessage message) {
        return message.getContent();
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public boolean isAllowSendMessage(IMMessage message) {
        return true;
    }
}
