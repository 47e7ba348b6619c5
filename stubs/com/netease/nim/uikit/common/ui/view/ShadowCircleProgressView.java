// Stand-in for the NetEase IM UI kit's ShadowCircleProgressView: a progress ring with a centred text, drawn in code.
package com.netease.nim.uikit.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ShadowCircleProgressView extends View {
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint label = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private long progress;
    private long max = 100;
    private String text = "";

    public ShadowCircleProgressView(Context context) {
        this(context, null);
    }

    public ShadowCircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowCircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(3 * density);
        ring.setColor(Color.WHITE);
        ring.setShadowLayer(2 * density, 0, 0, 0x66000000);
        label.setColor(Color.WHITE);
        label.setTextAlign(Paint.Align.CENTER);
        label.setTextSize(12 * density);
        label.setShadowLayer(2 * density, 0, 0, 0x66000000);
    }

    public void setProgress(long progress) {
        this.progress = Math.max(0, progress);
        invalidate();
    }

    public long getProgress() {
        return progress;
    }

    /** The progress that fills the ring (100 unless set, e.g. a download's total bytes). */
    public void setMax(long max) {
        this.max = max;
        invalidate();
    }

    public long getMax() {
        return max;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = ring.getStrokeWidth() * 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, -90, max > 0 ? Math.min(progress, max) * 360f / max : 0f, false, ring);
        Paint.FontMetrics fm = label.getFontMetrics();
        canvas.drawText(text, getWidth() / 2f, getHeight() / 2f - (fm.ascent + fm.descent) / 2, label);
    }
}
