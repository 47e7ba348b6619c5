/*
 * Draws a ring of short arc ticks that starts at the top and runs clockwise, and optionally shows
 * the progress number in the middle. Ticks are filled with a start-to-end color gradient in
 * proportion to progress/maxProgress. The constructor reads styled attributes, sets up both paints
 * and derives the tick count. onMeasure then fixes a square size and builds the arc rectangle and
 * color evaluator, and onDraw needs both, so it relies on a measure pass having run first. Setting
 * progress, showText or maxProgress only requests a redraw, using postInvalidate when called off
 * the thread that built the view.
 */
package com.melvoza.greasy.ui.miss.view

import android.animation.ArgbEvaluator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.melvoza.greasy.R
import kotlin.math.max

/** 圈内的文字大小 */
private const val text_size_px = 52f

/** 一整圈的角度 */
private const val round = 360f

/**
 * @Description 圆形刻度进度条自定义View
 */
class CircleGraduateProgressView : View {

    /**
     * Added to tickGap to give the angular step between tick starts; its dimension value is used
     * directly as degrees.
     */
    private var thinStrokeWidth = 0f           //刻度之间的间隔角度
    /**
     * Stroke width for every tick except the one at the current progress; an arc stroke runs
     * across the ring, so this sets each tick's radial length.
     */
    private var thickStrokeWidth = 0f          //普通刻度的宽度
    /**
     * Stroke width of the single tick marking the current progress; half of it is also the inset
     * of arcRect, so this widest stroke stays inside the view.
     */
    private var diameter = 0f                  //当前进度刻度的宽度
    private var tickCount = 0                  //刻度数量
    /**
     * Sweep of each drawn tick in degrees; the rest of each step, thinStrokeWidth degrees, is left
     * blank.
     */
    private var tickGap = 0f                   //单个刻度所占的角度
    private var arcPaint = Paint()             //圆弧绘制用画笔
    private var textPaint = Paint()            //文字绘制用画笔
    /**
     * Built in onMeasure, so it stays null until the first measure pass.
     */
    private var arcRect: RectF? = null
    private var colorEvaluator: ArgbEvaluator? = null
    private var startColor = 0
    private var endColor = 0
    /**
     * The thread that constructed the view; the setters compare against it to choose between
     * invalidate and postInvalidate.
     */
    private val ownerThread: Thread = Thread.currentThread()
    private var measuredSize = 0
    private var trackColor = 0

    private val lock = Any()

    /**
     * Stored as given and not clamped to 0..maxProgress; the scaling to ticks happens in onDraw.
     */
    var progress = 0
        set(value) {
            field = value
            synchronized(lock) {
                if (Thread.currentThread() != ownerThread) {
                    postInvalidate()
                } else {
                    invalidate()
                }
            }
        }

    var showText = true
        set(value) {
            field = value
            synchronized(lock) {
                if (Thread.currentThread() != ownerThread) {
                    postInvalidate()
                } else {
                    invalidate()
                }
            }
        }

    /**
     * Used as the divisor in onDraw, where a zero value gives a float infinity or NaN rather than
     * an exception.
     */
    var maxProgress = 100
        set(value) {
            field = value
            synchronized(lock) {
                if (Thread.currentThread() != ownerThread) {
                    postInvalidate()
                } else {
                    invalidate()
                }
            }
        }

    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs,
        0
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        //取得自定义属性
        val array: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.CircleGraduateProgressView)
        thinStrokeWidth = array.getDimension(R.styleable.CircleGraduateProgressView_thinStrokeWidth, 3f)
        thickStrokeWidth =
            array.getDimension(R.styleable.CircleGraduateProgressView_thickStrokeWidth, 60f)
        diameter = array.getDimension(R.styleable.CircleGraduateProgressView_diameter, 85f)
        tickGap = array.getDimension(R.styleable.CircleGraduateProgressView_tickGap, 3f)
        startColor = array.getColor(R.styleable.CircleGraduateProgressView_startColor, Color.GREEN)
        endColor = array.getColor(R.styleable.CircleGraduateProgressView_endColor, Color.RED)
        trackColor =
            array.getColor(R.styleable.CircleGraduateProgressView_trackColor, Color.GRAY)
        // These assignments go through the custom setters, so each one already requests a redraw
        // during construction.
        progress = array.getInt(R.styleable.CircleGraduateProgressView_progress, 0)
        maxProgress = array.getInt(R.styleable.CircleGraduateProgressView_maxProgress, 100)
        val textColor = array.getColor(R.styleable.CircleGraduateProgressView_textColor, Color.GRAY)
        val textSize = array.getDimensionPixelSize(
            R.styleable.CircleGraduateProgressView_text_size,
            text_size_px.toInt()
        )
        array.recycle() //释放资源
        arcPaint.isAntiAlias = true //消除锯齿
        arcPaint.style = Paint.Style.STROKE
        textPaint.isAntiAlias = true
        textPaint.style = Paint.Style.FILL
        textPaint.color = textColor
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.textSize = textSize.toFloat()
        // With the default 3 and 3 the step is 6 degrees, giving 360 / 6 = 60 ticks; the integer
        // cut drops any partial step that would overlap tick 0.
        tickCount = (round / (thinStrokeWidth + tickGap)).toInt()
    }

    override fun onDraw(canvas: Canvas) {
        //画刻度
        val roundProgress = (progress / maxProgress.toFloat() * tickCount).toInt()
        for (i in 0 until tickCount) {
            // The last filled tick, at index roundProgress - 1, gets the wider diameter stroke.
            if (i == roundProgress - 1) {
                arcPaint.strokeWidth = diameter
                // The gradient fraction is the tick's start angle over 360, so tick 29 of 60 gets
                // 29 * 6 / 360 ≈ 0.48 of the way from startColor to endColor; the !! depends on
                // onMeasure having created the evaluator.
                arcPaint.color = colorEvaluator!!.evaluate(
                    i * (tickGap + thinStrokeWidth) / round,
                    startColor,
                    endColor
                ) as Int
            } else {
                if (i < roundProgress) {
                    arcPaint.strokeWidth = thickStrokeWidth
                    arcPaint.color = colorEvaluator!!.evaluate(
                        i * (tickGap + thinStrokeWidth) / round,
                        startColor,
                        endColor
                    ) as Int
                } else {
                    // Ticks past the progress keep the normal width and take the track color.
                    arcPaint.strokeWidth = thickStrokeWidth
                    arcPaint.color = trackColor
                }
            }
            arcRect?.let {
                // On the canvas, -90 degrees is twelve o'clock and angles grow clockwise, so tick
                // 0 starts at the top.
                canvas.drawArc(
                    it,
                    -90 + ((tickGap + thinStrokeWidth) * i), tickGap,
                    false, arcPaint
                )
            }
        }
        //写字
        if (showText) {
            val fontMetrics = textPaint.fontMetrics
            // Font top is negative and bottom positive, so this moves the baseline until the glyph
            // box from top to bottom is centered on the ring's center.
            val toY =
                (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom
            val realY = arcRect!!.centerY() + toY
            canvas.drawText(progress.toString(), arcRect!!.centerX(), realY, textPaint)
        }
    }

    @SuppressLint("DrawAllocation")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val sizeWidth = MeasureSpec.getSize(widthMeasureSpec)
        // An UNSPECIFIED mode yields 0 for that side.
        val width: Int = when (widthMode) {
            MeasureSpec.EXACTLY -> sizeWidth  // match_parent , accurate
            // wrap_content takes all the space offered, so it sizes the same as match_parent here.
            MeasureSpec.AT_MOST -> max(0, sizeWidth)  // wrap_content
            else -> 0
        }
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val sizeHeight = MeasureSpec.getSize(heightMeasureSpec)
        val height: Int = when (heightMode) {
            MeasureSpec.EXACTLY -> sizeHeight //match_parent accurate
            MeasureSpec.AT_MOST -> max(0, sizeHeight) //wrap_content
            else -> 0
        }
        // The smaller side wins, so the view is always square, and an UNSPECIFIED side makes it 0
        // by 0.
        measuredSize = if (width < height) width else height
        setMeasuredDimension(measuredSize, measuredSize)
        // A stroke is centered on its arc path, so insetting by half the widest stroke keeps every
        // tick inside the bounds.
        val offset = diameter / 2
        arcRect = RectF(
            offset, offset, (measuredSize - offset),
            (measuredSize - offset)
        )
        // Recreated on each measure pass; onDraw needs it before it can color any filled tick.
        colorEvaluator = ArgbEvaluator()
    }
}
