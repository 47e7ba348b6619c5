/*
 * Animates a voice level indicator in one of two modes chosen by a styled attribute. In bar mode,
 * bars enter at the left edge and scroll right; in wave mode, ten overlapping sine curves under a
 * parabolic envelope are drawn around a centre line. A plain thread started during construction
 * calls postInvalidate every 30 ms in bar mode or every 90 ms in wave mode until the view is
 * detached. setVolume raises a target amplitude, and each onDraw steps the current amplitude
 * toward it and then lets it decay to a floor of 10; that amplitude sets the bar or wave height.
 */
package com.melvoza.greasy.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.melvoza.greasy.R;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 声音柱状图和波浪图效果view
 */
public class VoiceLineView extends View implements Runnable {

    public int lineColor = Color.BLACK;// 中线颜色
    public int color = Color.BLACK; // 波浪及柱状图颜色

    public Paint linePaint;    // 线性画笔
    public Paint fillPaint;    // 波浪画笔

    /**
     * Any value other than 1 selects wave mode.
     */
    public int mode;            // 模式：0是波浪，1是柱状图
    public float maxVolume = 100;   // 最大的麦克风volume值
    public int waveCount = 4;   // 音量阈值系数

    // 线性参数
    public float lineWidth = 4f;          // 线宽
    /**
     * Subtracted from the sine argument in radians, so each frame shifts the waves by one radian.
     */
    public float phase = 0f;               // 正弦波的相位
    public boolean running = true;          // 是否执行线程
    public boolean volumeChanged = false;   // 音量值是否改变
    /**
     * Set for each x while the paths are built; it is zero at both edges and equals amplitude at
     * the centre.
     */
    public float envelope = 1f;             // 包络线y值
    /**
     * 10 is the resting value, and bars treat exactly 10 as no extra height.
     */
    public float amplitude = 10f;                           // 振幅 初始高度10
    public float targetAmplitude = 1f;              // 振幅 最终高度
    public ArrayList<Path> paths = null;

    // 柱状图参数
    public long scrollOffset = 5;
    /**
     * Bar rectangles in scrolled coordinates, oldest first.
     */
    public LinkedList<Rect> rects;
    public float barWidth = 5;
    public float barSpacing = 5;
    public float barHeight = 4;

    public VoiceLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public VoiceLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    /**
     * 初始化属性
     */
    public final void initAttributes(Context context, AttributeSet attrs) {
        TypedArray array =
                context.obtainStyledAttributes(attrs, R.styleable.VoiceLineView);

        // Attributes are read by their index in the VoiceLineView styleable, each with the default
        // shown.
        mode = array.getInt(7, 0);
        color = array.getColor(8, Color.BLACK);
        maxVolume = array.getFloat(0, 100f);
        waveCount = array.getInt(6, 4);

        if (mode == 1) {
            // 柱状图的属性
            barWidth = array.getDimension(5, 25);
            barSpacing = array.getDimension(4, 5);
            barHeight = array.getDimension(3, 4);
        } else {
            // 曲线图的属性
            lineColor = array.getColor(1, Color.BLACK);
            lineWidth = array.getDimension(2, 4f);
            // Only wave mode creates paths; bar mode leaves the list null and never reads it.
            paths = new ArrayList<>();
            for (int i = 0; i < 10; i++) {
                paths.add(new Path());
            }
        }

        array.recycle();
        // The refresh thread starts from the constructor and stops only when running is cleared on
        // detach.
        new Thread(this).start();
    }

    @Override
    public final void onDraw(Canvas canvas) {

        if (mode == 1) {
            // 柱状图
            if (fillPaint == null) {
                fillPaint = new Paint();
                fillPaint.setColor(color);
                fillPaint.setAntiAlias(true);
                fillPaint.setStyle(Paint.Style.FILL);
                fillPaint.setStrokeWidth(2);
            }

            if (rects == null) {
                rects = new LinkedList<>();
            }

            // 如果正好移动一格矩形，则添加一个矩形
            if (scrollOffset % (int) (barWidth + barSpacing) < 6) {
                // x is stored as minus scrollOffset plus the residue, so after the translate below
                // the new bar sits just left of x = 0. Its height is barHeight, plus amplitude
                // whenever amplitude is not at its resting value of 10.
                Rect rect = new Rect(

                        (int) (-barWidth - 10 - scrollOffset + scrollOffset % (int) (barWidth + barSpacing)),
                        (int) (getHeight() / 2 - barHeight / 2 - (this.amplitude == 10 ? 0 : (this.amplitude / 2))),
                        (int) (-10 - scrollOffset + scrollOffset % (int) (barWidth + barSpacing)),
                        (int) (getHeight() / 2 + barHeight / 2 + (this.amplitude == 10 ? 0 : (this.amplitude / 2)))
                );

                // 移除屏幕外的矩形
                if (rects.size() > getWidth() / (barSpacing + barWidth) + 2) {
                    rects.remove(0);
                }

                rects.add(rect);
            }

            // Translating by the growing offset moves every stored bar 6 px right per frame.
            canvas.translate(scrollOffset, 0);

            // 绘制矩形
            for (int i = rects.size() - 1; i >= 0; i--) {
                canvas.drawRect(rects.get(i), fillPaint);
            }

            // 移动距离,6是移动的速度
            scrollOffset += 6;

            // Rises by one thirtieth of the height per frame while it is below the target after a
            // qualifying volume. Once the target is reached, volumeChanged is cleared and decay
            // begins.
            if (this.amplitude < this.targetAmplitude && volumeChanged) {
                this.amplitude += getHeight() / 30;
            } else {
                // 音量值没有改变时处理
                volumeChanged = false;

                // Decay falls by one thirtieth of the height per frame, by half that step when
                // amplitude is below it, and never goes below 10.
                if (this.amplitude <= 10) {
                    this.amplitude = 10;
                } else {
                    // 默认减高速度
                    float speed = getHeight() / 30;

                    if (this.amplitude < getHeight() / 30) {
                        // 减高速度,减速
                        speed = getHeight() / 60;
                    }

                    this.amplitude -= speed;
                }
            }
        } else {
            // 曲线波浪
            if (linePaint == null) {
                linePaint = new Paint();
                linePaint.setColor(lineColor);
                linePaint.setAntiAlias(true);
            }

            canvas.save();

            // 画一条直线
            int height = getHeight();
            float centerLineStartX = 0;
            // Draws the centre line as a filled band lineWidth thick around half the height.
            float centerLineStartY = height / 2 - lineWidth / 2;
            float centerLineEndX = getWidth();
            float centerLineEndY = height / 2 + lineWidth / 2;

            canvas.drawRect(centerLineStartX, centerLineStartY, centerLineEndX, centerLineEndY, linePaint);

            canvas.restore();

            phase += 1.0f;

            // Same amplitude stepping as in bar mode.
            if (this.amplitude < this.targetAmplitude && volumeChanged) {
                this.amplitude += getHeight() / 30;
            } else {
                // 音量值没有改变时处理
                volumeChanged = false;

                if (this.amplitude <= 10) {
                    this.amplitude = 10;
                } else {
                    // 默认减高速度
                    float speed = getHeight() / 30;

                    if (this.amplitude < getHeight() / 30) {
                        // 减高速度,减速
                        speed = getHeight() / 60;
                    }

                    this.amplitude -= speed;
                }
            }

            if (fillPaint == null) {
                fillPaint = new Paint();
                fillPaint.setColor(color);
                fillPaint.setAntiAlias(true);
                fillPaint.setStyle(Paint.Style.STROKE);
                fillPaint.setStrokeWidth(1);
            }

            canvas.save();

            int middleHeight = getHeight() / 2;

            for (int i = 0; i < paths.size(); i++) {
                paths.get(i).reset();
                paths.get(i).moveTo(0, getHeight() / 2);
            }

            // 计算波浪路径
            for (float x = getWidth() - 1; x >= 0; x -= 1f) {
                // Parabola 4A(x/W)(1 - x/W): with amplitude 10, it is 0 at x = 0 and at x = W, and
                // 10 at x = W/2.
                envelope = this.amplitude * 4 * x / getWidth() - this.amplitude * 4 * x * x / getWidth() / getWidth();

                for (int k = 1; k <= paths.size(); k++) {
                    // Each path k lags by 1.22^k degrees, so the ten curves fan out slightly.
                    double y = envelope * Math.sin((x - Math.pow(1.22, k)) * Math.PI / 180 - phase);

                    // The offset is scaled by (2k - 15) / 10, from -1.3 for k = 1 to 0.5 for k =
                    // 10, which places curves on both sides of the middle.
                    paths.get(k - 1).lineTo(x, (float) (k * 2 * y / paths.size() - y * 15.0 / paths.size() + middleHeight));
                }
            }

            // 绘制波浪
            for (int i = 0; i < paths.size(); i++) {
                if (i == paths.size() - 1) {
                    fillPaint.setAlpha(255);
                } else {
                    // Alpha rises with the index as i * 130 / 10, so path 0 gets alpha 0 and is
                    // skipped, while the last path is drawn opaque.
                    fillPaint.setAlpha(i * 130 / paths.size());
                }
                if (fillPaint.getAlpha() > 0) {
                    canvas.drawPath(paths.get(i), fillPaint);
                }
            }

            canvas.restore();
        }

    }

    /**
     * 音量变化
     *
     * @param volume 音量
     */
    public void setVolume(int volume) {
        // Volumes at or below maxVolume * waveCount / 25 are ignored, which is 16 with the
        // defaults of 100 and 4.
        if (volume > maxVolume * waveCount / 25) {
            volumeChanged = true; // 音量值改变
            // The target is proportional to the volume: height 200 and volume 50 give 200 * 50 / 2
            // / 100 = 50.
            this.targetAmplitude = getHeight() * volume / 2 / maxVolume; // 音量大小增加，波浪增高
        }
    }

    @Override
    public final void run() {
        // The two branches differ only in the sleep between refreshes.
        while (running) {
            if (mode == 1) {
                postInvalidate();
                try {
                    Thread.sleep(30);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                postInvalidate();
                try {
                    Thread.sleep(90);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Ends the refresh loop; reattaching does not start a new thread.
        running = false;
        super.onDetachedFromWindow();
    }
}
