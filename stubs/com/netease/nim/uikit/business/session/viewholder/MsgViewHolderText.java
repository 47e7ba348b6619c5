// Stand-in for the NetEase IM UI kit's MsgViewHolderText: a chat bubble with the message text (also the fallback for messages without a registered holder).
package com.netease.nim.uikit.business.session.viewholder;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

public class MsgViewHolderText extends MsgViewHolderBase {
    private TextView textView;

    public MsgViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return 0;
    }

    @Override
    protected void inflateContentView() {
        textView = new TextView(context);
        int pad = ScreenUtil.dip2px(10);
        textView.setPadding(pad, pad, pad, pad);
        textView.setTextSize(16);
        bodyLayoutContainer.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void bindContentView() {
        SessionCustomization customization = NimUIKitImpl.getCommonP2PSessionCustomization();
        String text = message.getMsgType() == MsgTypeEnum.text || customization == null
                ? message.getContent() : customization.getMessageDigest(message);
        textView.setText(text);
        if ((isReceivedMessage() ? leftBackground() : rightBackground()) == 0) {
            GradientDrawable bubble = new GradientDrawable();
            bubble.setCornerRadius(ScreenUtil.dip2px(8));
            bubble.setColor(isReceivedMessage() ? Color.parseColor("#EEEEEE") : Color.parseColor("#9EEA6A"));
            textView.setBackground(bubble);
        }
    }
}
