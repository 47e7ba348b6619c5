// Stand-in for the NetEase IM UI kit's CustomAlertDialog: a titled list of actions built in code.
package com.netease.nim.uikit.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;

public class CustomAlertDialog extends Dialog {
    public interface onSeparateItemClickListener {
        void onClick();
    }

    private final LinearLayout items;

    public CustomAlertDialog(Context context) {
        super(context);
        items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        setContentView(items);
        setCanceledOnTouchOutside(true);
    }

    public void addItem(String label, onSeparateItemClickListener listener) {
        TextView item = new TextView(getContext());
        item.setText(label);
        item.setTextSize(16);
        int pad = ScreenUtil.dip2px(16);
        item.setPadding(pad, pad, pad, pad);
        item.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onClick();
            }
        });
        items.addView(item);
    }
}
