// Stand-in for the NetEase IM UI kit's P2PMessageActivity: a plain one-to-one chat built in code (title bar with the customization's option buttons, message list, text box, send); sends through the SDK stand-in and honours the session customization.
package com.netease.nim.uikit.business.session.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.module.list.MessageListPanelEx;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public class P2PMessageActivity extends Activity {
    public static final String EXTRA_ACCOUNT = "account";
    public static final String EXTRA_CUSTOMIZATION = "customization";

    protected String sessionId;
    protected SessionCustomization customization;
    protected MessageListPanelEx messageListPanel;
    private EditText input;

    private final Observer<List<IMMessage>> incoming = messages -> refreshIfOurs(messages.isEmpty() ? null : messages.get(0));
    private final Observer<IMMessage> revoked = this::refreshIfOurs;

    public static void start(Context context, String contactId, SessionCustomization customization) {
        Intent intent = new Intent(context, P2PMessageActivity.class);
        intent.putExtra(EXTRA_ACCOUNT, contactId);
        intent.putExtra(EXTRA_CUSTOMIZATION, customization);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionId = getIntent().getStringExtra(EXTRA_ACCOUNT);
        customization = (SessionCustomization) getIntent().getSerializableExtra(EXTRA_CUSTOMIZATION);
        if (customization == null) {
            customization = NimUIKitImpl.getCommonP2PSessionCustomization();
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (customization != null && customization.backgroundColor != 0) {
            root.setBackgroundColor(customization.backgroundColor);
        }
        if (customization != null && customization.buttons != null) {
            LinearLayout titleBar = new LinearLayout(this);
            titleBar.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            for (SessionCustomization.OptionsButton button : customization.buttons) {
                ImageView view = new ImageView(this);
                view.setImageResource(button.iconId);
                view.setOnClickListener(v -> button.onClick(this, v, sessionId));
                titleBar.addView(view);
            }
            root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        messageListPanel = new MessageListPanelEx(this, sessionId);
        root.addView(messageListPanel.getView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout bar = new LinearLayout(this);
        input = new EditText(this);
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(v -> sendText());
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(send);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incoming, true);
        NimUIKitImpl.addRevokeListener(revoked, true);
    }

    @Override
    protected void onDestroy() {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incoming, false);
        NimUIKitImpl.addRevokeListener(revoked, false);
        super.onDestroy();
    }

    private void refreshIfOurs(IMMessage message) {
        if (message == null || TextUtils.equals(message.getSessionId(), sessionId)) {
            messageListPanel.reload();
        }
    }

    protected void sendText() {
        String text = input.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        IMMessage message = MessageBuilder.createTextMessage(sessionId, SessionTypeEnum.P2P, text);
        if (customization != null && !customization.isAllowSendMessage(message)) {
            return;
        }
        sendMessage(message);
        input.setText("");
    }

    public boolean sendMessage(IMMessage message) {
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        messageListPanel.reload();
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (customization != null) {
            customization.onActivityResult(this, requestCode, resultCode, data);
        }
    }
}
