// Stand-in for the NetEase IM UI kit's LongPressRecordView: live voice-level bars and a hint line, drawn in code.
package com.netease.nim.uikit.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayDeque;

public class LongPressRecordView extends View {
    private static final int BARS = 24;
    private final ArrayDeque<Integer> levels = new ArrayDeque<>();
    private final Paint bar = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint label = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String content = "";
    private boolean cancel;

    public LongPressRecordView(Context context) {
        this(context, null);
    }

    public LongPressRecordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LongPressRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        label.setColor(Color.WHITE);
        label.setTextAlign(Paint.Align.CENTER);
        label.setTextSize(14 * getResources().getDisplayMetrics().density);
    }

    /** Adds one amplitude sample (0..32767, as MediaRecorder gives it). */
    public void addVoiceSize(int amplitude) {
        levels.addLast(Math.max(0, Math.min(32767, amplitude)));
        while (levels.size() > BARS) {
            levels.removeFirst();
        }
        invalidate();
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
        invalidate();
    }

    public void setContent(String content) {
        this.content = content == null ? "" : content;
        invalidate();
    }

    public void quit() {
        levels.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bar.setColor(cancel ? Color.parseColor("#F85050") : Color.parseColor("#5AA8F2"));
        float step = getWidth() / (float) BARS;
        float middle = getHeight() / 2f;
        int i = 0;
        for (int level : levels) {
            float half = Math.max(2f, middle * 0.8f * level / 32767f);
            canvas.drawRect(i * step + step * 0.25f, middle - half, i * step + step * 0.75f, middle + half, bar);
            i++;
        }
        canvas.drawText(content, getWidth() / 2f, getHeight() - label.getTextSize(), label);
    }
}
