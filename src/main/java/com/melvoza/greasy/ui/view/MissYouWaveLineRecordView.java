/*
 * Draws a recording indicator: a rounded background centred in the view that holds either a row of
 * animated volume bars or a single line of text. A HandlerThread runs WaveHandler, which changes
 * the shared bar list under a lock on bars and then posts invalidations, so onDraw repaints on the
 * UI thread. onSizeChanged sizes the bar row and starts the 16 ms wave loop. sendVolume feeds
 * levels in: at 30 and above the bar heights follow the volume, and below 30 a bump sweeps across
 * the bars. Detaching quits the looper, and reattaching starts a fresh thread.
 */
package com.melvoza.greasy.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Random;

public class MissYouWaveLineRecordView extends View {

    /**
     * Reassigned by startWaveThread whenever the view is reattached after a detach.
     */
    public WaveHandler handler;// 消息处理器
    private boolean waveThreadQuit = false;// 线程是否已退出
    public final ArrayList<WaveBar> bars = new ArrayList<>();// 音量UI集合
    /**
     * Relative heights for the initial bars; onSizeChanged replaces this array with random values
     * sized to the view width.
     */
    public float[] levels = new float[]{0.2f, 0.3f, 0.4f, 0.5f, 0.6f, 0.7f, 0.5f, 0.3f, 0.5f, 0.8f, 1.0f, 0.8f, 0.5f,
            0.3f, 0.5f, 0.7f, 0.6f, 0.5f, 0.4f, 0.3f, 0.2f};// 音量UI幅度
    public final int barWidth = 5;// 音量UI宽度
    public final int barSpacing = 5;// 音量UI间距
    public final int animDuration = 400;// 动画时间

    public Interpolator interpolator = new BounceInterpolator();// 动画插值器

    public final Paint barPaint;// 音量UI画笔
    public final Paint backgroundPaint;// 背景色画笔

    /**
     * Fraction of the view width given to the background; while it is below 1, message 2 grows it
     * back toward 1 in steps of 0.005.
     */
    public float scale = 1.0f;// 缩放比例
    public int cornerRadius = 15;// 背景色圆角
    /**
     * Background width in pixels, taken as the view width times scale.
     */
    public int currentWidth = 0;// 当前宽度

    public boolean hasContent = false;// 是否显示文本
    public String content;// 文本内容
    public final Paint textPaint;// 文本画笔
    public final Rect textBounds = new Rect();// 文本范围

    public final String cancelColor = "#F85050";// 取消颜色
    public final String normalColor = "#00000000";// 常规颜色

    public MissYouWaveLineRecordView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // 音量UI画笔
        barPaint = new Paint();
        barPaint.setAntiAlias(true);
        barPaint.setColor(Color.WHITE);
        barPaint.setStyle(Paint.Style.FILL);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setStrokeJoin(Paint.Join.ROUND);

        // 背景色画笔
        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.parseColor(normalColor));
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);
        backgroundPaint.setStrokeJoin(Paint.Join.ROUND);
        backgroundPaint.setAntiAlias(true);
        // Converts 15 dp to pixels, rounding to the nearest pixel through the +0.5 before
        // truncation.
        cornerRadius = (int) (cornerRadius * context.getResources().getDisplayMetrics().density + 0.5f);

        // 文本画笔
        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setStrokeJoin(Paint.Join.ROUND);
        textPaint.setTextSize((int) (14 * context.getResources().getDisplayMetrics().density + 0.5f));
        textPaint.setAntiAlias(true);

        initBars();// 音量UI初始化

        // 初始化并启动线程
        startWaveThread();
    }

    // The handler exists before this returns: getLooper() waits for the thread's looper.
    private void startWaveThread() {
        HandlerThread waveThread = new HandlerThread("MissYouWaveLine");
        waveThread.start();
        handler = new WaveHandler(waveThread.getLooper(), this);
    }

    /**
     * Queues the volume as a WHAT_VOLUME_CHANGED message (what 3) for the handler thread.
     */
    public final void sendVolume(int volume) {
        Message message = Message.obtain();
        message.obj = volume;
        message.what = 3;
        handler.sendMessage(message);
        // Only the first call also queues message 2, which starts the scale growth; removeMessages
        // keeps a single copy of it in the queue.
        if (pendingStart) {
            handler.removeMessages(2);
            handler.sendEmptyMessage(2);
            pendingStart = false;
        }
    }

    /**
     * Rebuilds one WaveBar per entry in levels, holding the lock so the handler thread never sees
     * a half-built list.
     */
    public final void initBars() {
        synchronized (bars) {
        bars.clear();
        for (float factor : levels) {
            // Peak height is 20 px times the factor, truncated, so factor 0.35 gives 7. Bounds are
            // centred on the origin, and barWidth / 2 is integer division, so each bar is 4 px
            // wide.
            int maxHeight = (int) (20.0f * factor);
            RectF bounds = new RectF(-barWidth / 2, -maxHeight / 2, barWidth / 2, maxHeight / 2);
            WaveBar bar = new WaveBar();
            bar.maxHeight = maxHeight;
            bar.bounds = bounds;
            // Random start height in [0, maxHeight); Random.nextInt needs a positive bound, so
            // every factor must be at least 0.05 to keep maxHeight above 0.
            bar.height = new Random().nextInt(maxHeight);
            bar.factor = factor;
            // Lower factors animate more slowly: factor 0.5 gives 800 ms per half cycle, and
            // factor 1.0 gives 400 ms.
            bar.duration = (int) (1.0f / factor * animDuration);
            bars.add(bar);
        }
        }
    }

    @Override
    public final void onDraw(@NonNull Canvas canvas) {
        canvas.save();
        // Moves the origin to the view centre, so the background, text and bars are all laid out
        // symmetrically around zero.
        canvas.translate(getWidth() / 2, getHeight() / 2);

        // 背景色
        canvas.drawRoundRect(
                -currentWidth / 2,
                -getHeight() / 2,
                currentWidth / 2,
                getHeight() / 2,
                cornerRadius, cornerRadius, backgroundPaint);

        if (hasContent) {
            // Half the measured text bounds, used to centre the text; the half height serves as
            // the baseline offset.
            float textHeight = textBounds.height() / 2;
            float textWidth = textBounds.width() / 2;
            canvas.drawText(content, -textWidth, textHeight, textPaint);
        } else {
            float offset = barWidth + barSpacing;
            // Half the span between the first and last bar centres: 28 bars give 10 * 27 / 2 =
            // 135, so the row starts 135 px left of centre and each bar steps 10 px right.
            float width = offset * (bars.size() - 1) / 2.0f;
            canvas.translate(-width, 0);
            for (WaveBar bar : bars) {
                canvas.drawRoundRect(bar.bounds, 5, 5, barPaint);
                canvas.translate(offset, 0);
            }
        }

        canvas.restore();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The bar count is the background width in 10 px slots minus 2, floored at 0: width 300 at
        // scale 1 gives 28 bars.
        currentWidth = (int) (w * scale);
        levels = new float[Math.max(0, currentWidth / ((barWidth + barSpacing) * 1) - 2)];
        for (int i = 0; i < levels.length; i++) {
            // Random factor between 0.1 and 0.8, rounded to two decimals.
            levels[i] = new BigDecimal(0.1f + Math.random() * .7f).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        }
        // The handler loop starts here, so the bars begin moving only once the view has a size.
        initBars();
        handler.sendEmptyMessage(WaveHandler.WHAT_INVALIDATE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs only after a detach. The old looper was quit, so a new thread is needed, and the
        // sweep flag is cleared so that a low volume can start the sweep again.
        if (waveThreadQuit) {
            startWaveThread();
            waveThreadQuit = false;
            running = false;
            handler.sendEmptyMessage(WaveHandler.WHAT_INVALIDATE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Quitting the looper drops every queued animation message and ends the thread.
        handler.getLooper().quit();
        waveThreadQuit = true;
        super.onDetachedFromWindow();
    }

    /**
     * Only changes the paint; the new colour shows on the next frame that the handler loop
     * invalidates.
     */
    public void setCancel(boolean cancel) {
        if (cancel) {
            backgroundPaint.setColor(Color.parseColor(cancelColor));
        } else {
            backgroundPaint.setColor(Color.parseColor(normalColor));
        }
    }

    /**
     * Once text is set, onDraw shows it instead of the bars, and nothing here switches back.
     * content must be non-null because its length is read.
     */
    public void setContent(String content) {
        hasContent = true;
        this.content = content;
        textPaint.getTextBounds(content, 0, content.length(), textBounds);
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    /**
     * Heights of the bump that sweeps across the bars at low volume; bars outside the bump sit at
     * 20.
     */
    public static final int[] BAR_HEIGHTS = {15, 20, 25, 30, 25, 20, 15};// 漩涡音量UI高度集合
    public int barIndex = 0;// 漩涡音量UI索引
    public boolean running = false;// 是否在运行漩涡音量
    /**
     * Stays true until the first sendVolume call.
     */
    public boolean pendingStart = true;// 是否开始

    /**
     * Animation state of one bar: progress runs from 0 to 1 over each half cycle of length
     * duration, reverse chooses shrinking or growing, and bounds is the rectangle that onDraw
     * draws.
     */
    public static final class WaveBar {
        public int height, maxHeight, duration;
        public float factor, progress;
        public boolean reverse;
        public RectF bounds;

        public WaveBar() {
            reverse = true;
            factor = 1.0f;
            progress = 0.0f;
            duration = 0;
        }
    }

    /**
     * Runs on the wave thread and handles every message inside dispatchMessage under the bars
     * lock, which also excludes initBars.
     */
    public final class WaveHandler extends Handler {
        private static final int WHAT_INVALIDATE = 1;
        private static final int WHAT_INVALIDATE_IMMEDIATELY = 2;
        private static final int WHAT_VOLUME_CHANGED = 3;
        private static final int WHAT_VOLUME_ANIMATION = 4;
        public final WeakReference<MissYouWaveLineRecordView> viewRef;

        public WaveHandler(Looper looper, MissYouWaveLineRecordView view) {
            super(looper);
            this.viewRef = new WeakReference<>(view);
        }

        public final void postInvalidateView() {
            if (viewRef.get() != null) {
                viewRef.get().postInvalidate();
            }
        }

        @Override
        public final void dispatchMessage(@NonNull Message msg) {
            synchronized (bars) {
            if (msg.what == WHAT_INVALIDATE) {
                for (WaveBar bar : bars) {
                    // One 16 ms frame as a fraction of the bar's duration: a duration of 800
                    // advances progress by 0.02, so a half cycle takes 50 frames.
                    float offset = 16.0f / bar.duration;
                    float progress = bar.progress + offset;
                    float percent = interpolator.getInterpolation(progress);
                    // With reverse set, the height is measured down from the peak, so the bar
                    // shrinks; otherwise it grows.
                    int distance = (int) ((bar.reverse ? 1 - percent : percent) * bar.maxHeight);
                    // At the end of a half cycle the direction flips and progress restarts from 0.
                    if (progress >= 1) {
                        bar.reverse = !bar.reverse;
                        bar.progress = 0;
                    } else {
                        bar.progress = progress;
                    }
                    // Heights never fall below 20 px. The size-derived peaks are all under 20, so
                    // those bars stay flat until a volume of 30 or more raises maxHeight.
                    int height = Math.max(distance, 20);
                    bar.bounds.top = -1f * height / 2;
                    bar.bounds.bottom = 1f * height / 2;
                    bar.height = height;
                }
                postInvalidateView();
                // Clearing first keeps a single frame loop, even when onSizeChanged or a volume
                // change also sends WHAT_INVALIDATE.
                removeMessages(WHAT_INVALIDATE);
                sendEmptyMessageDelayed(WHAT_INVALIDATE, 16);
            } else if (msg.what == WHAT_INVALIDATE_IMMEDIATELY) {
                // Grows the background by 0.5% of the width every 500 ms until it reaches full
                // width.
                if (scale < 1) {
                    scale += 0.005f;
                    currentWidth = (int) (getWidth() * scale);
                    postInvalidateView();
                    MissYouWaveLineRecordView.this.handler.sendEmptyMessageDelayed(WHAT_INVALIDATE_IMMEDIATELY, 500);
                }
            } else if (msg.what == WHAT_VOLUME_CHANGED) {
                int value = (int) msg.obj;
                // Below 30 the bars switch to the sweeping bump; the running flag keeps repeated
                // low volumes from restarting it.
                if (value < 30) {
                    if (!running) {
                        running = true;
                        barIndex = bars.size() - 1;
                        sendEmptyMessage(WHAT_VOLUME_ANIMATION);
                    }
                } else {
                    running = false;
                    removeMessages(WHAT_VOLUME_ANIMATION);
                    for (WaveBar bar : bars) {
                        bar.progress = 0;
                        bar.reverse = false;
                        // Peaks follow the volume scaled by each bar's factor: volume 60 at factor
                        // 0.5 gives 30 px. With reverse false and progress 0, each bar grows from
                        // the floor toward its peak.
                        bar.maxHeight = (int) (value * bar.factor);
                    }
                    sendEmptyMessage(WHAT_INVALIDATE);
                }
            } else if (msg.what == WHAT_VOLUME_ANIMATION) {
                if (!running) {
                    return;
                }
                // Stops the wave loop while the sweep drives the heights; a volume of 30 or more
                // restarts it.
                removeMessages(WHAT_INVALIDATE);
                for (int i = 0; i < bars.size(); i++) {
                    WaveBar bar = bars.get(i);
                    // Bar i takes BAR_HEIGHTS[i - barIndex] when it falls inside the bump: with
                    // barIndex 3, bars 3 to 9 get 15, 20, 25, 30, 25, 20, 15.
                    int offset = i - barIndex;
                    if (offset >= 0 && offset < BAR_HEIGHTS.length) {
                        bar.height = BAR_HEIGHTS[offset];
                    } else {
                        bar.height = 20;
                    }
                    bar.bounds.top = -bar.height / 2;
                    bar.bounds.bottom = bar.height / 2;
                }
                // The bump moves one bar left every 100 ms. Once barIndex reaches minus the bump
                // length, the bump has fully left the row and restarts at the last bar.
                barIndex--;
                if (barIndex == -BAR_HEIGHTS.length) {
                    barIndex = bars.size() - 1;
                }
                postInvalidateView();
                removeMessages(WHAT_VOLUME_ANIMATION);
                sendEmptyMessageDelayed(WHAT_VOLUME_ANIMATION, 100);
            }
            }
        }
    }
}
