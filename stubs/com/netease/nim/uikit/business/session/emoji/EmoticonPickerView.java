// Stand-in for the NetEase IM UI kit's EmoticonPickerView: a grid of Unicode emoji built in code, with a delete key ("/DEL").
package com.netease.nim.uikit.business.session.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EmoticonPickerView extends LinearLayout {
    private static final String[] EMOJI = {
            "\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0A", "\uD83D\uDE0D", "\uD83D\uDE18", "\uD83D\uDE1C",
            "\uD83D\uDE0E", "\uD83D\uDE22", "\uD83D\uDE2D", "\uD83D\uDE21", "\uD83D\uDE31", "\uD83D\uDE34",
            "\uD83D\uDC4D", "\uD83D\uDC4F", "\uD83D\uDE4F", "\u2764\uFE0F", "\uD83C\uDF39", "\uD83C\uDF89",
            "\uD83D\uDC8B", "\uD83E\uDD17"};
    private IEmoticonSelectedListener listener;
    private boolean built;

    public EmoticonPickerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public EmoticonPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public EmoticonPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void show(IEmoticonSelectedListener listener) {
        this.listener = listener;
        if (built) {
            return;
        }
        built = true;
        GridLayout grid = new GridLayout(getContext());
        grid.setColumnCount(7);
        for (String emoji : EMOJI) {
            grid.addView(key(emoji, emoji));
        }
        grid.addView(key("\u232B", "/DEL"));
        addView(grid);
    }

    private TextView key(String label, String key) {
        TextView view = new TextView(getContext());
        view.setText(label);
        view.setTextSize(24);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onEmojiSelected(key);
            }
        });
        return view;
    }
}
