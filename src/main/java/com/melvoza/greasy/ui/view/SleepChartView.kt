/*
 * Draws a horizontal timeline of coloured bars from a list of time segments, with start and end
 * time labels under an axis line. onMeasure must run before onDraw, because it sets viewWidth,
 * viewHeight and chartBottom, which onDraw uses to scale and place every bar. setValues stores the
 * segments and schedules a redraw. Touches store an x position, and onDraw compares it with each
 * bar's span to choose which bar gets the highlight colour. Each segment is read as start millis,
 * end millis and an ARGB colour stored as a Long.
 */
package com.melvoza.greasy.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.melvoza.greasy.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs

class SleepChartView : View {

    /**
     * HH is the 24-hour field, so the labels run from 00:00 to 23:59.
     */
    private val timeFormat = SimpleDateFormat("HH:mm", Locale.CHINESE)
    /**
     * onDraw takes the whole time range from the first element's start and the last element's end,
     * so the list is expected to be in time order.
     */
    private var segments: List<Array<Long>>? = null

    private var viewWidth: Int = 0 // 控件总宽度
    private var viewHeight: Int = 0 // 控件总高度
    /**
     * -1 means no touch yet, and setValues resets it to -1, so a new data set starts with no bar
     * highlighted.
     */
    private var touchX: Float = -1f // 触摸的 X 坐标
    private var pixelsPerMinute: Float = 0f // 每分钟对应的宽度
    private var startLabel: String? = null // 开始时间标签
    private var endLabel: String? = null // 结束时间标签

    var textPaint: Paint
    var barPaint: Paint
    var axisPaint: Paint
    var backgroundPaint: Paint

    var chartBottom: Float = 0f // 图表底部位置

    private val bottomPadding: Float
    private val labelOffset: Float
    private val barTop: Float
    private val lineWidth: Float
    private val highlightColor: Int

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // getDimension returns the given default unchanged when an attribute is absent, so these
        // fallbacks are raw pixels, not dp.
        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.SleepChartView)
        val textColor = typedArray.getColor(R.styleable.SleepChartView_xAxisLabelColor, Color.GRAY)
        val backgroundColor = typedArray.getColor(R.styleable.SleepChartView_backgroundColor, Color.GRAY)
        val axisColor = typedArray.getColor(R.styleable.SleepChartView_axisColor, Color.GRAY)
        highlightColor = typedArray.getColor(R.styleable.SleepChartView_highlightColor, Color.WHITE)
        val textSize = typedArray.getDimension(R.styleable.SleepChartView_textSize, 10f)
        bottomPadding = typedArray.getDimension(R.styleable.SleepChartView_xAxisBottomPadding, 10f)
        labelOffset = typedArray.getDimension(R.styleable.SleepChartView_xAxisLabelOffset, 10f)
        barTop = typedArray.getDimension(R.styleable.SleepChartView_barTop, 10f)
        lineWidth = typedArray.getDimension(R.styleable.SleepChartView_lineWidth, 1f)
        typedArray.recycle()

        // 初始化绘制对象
        textPaint = Paint().apply {
            this.textSize = textSize
            color = textColor
        }

        barPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
        }

        axisPaint = Paint().apply {
            this.color = axisColor
            strokeWidth = lineWidth
        }

        backgroundPaint = Paint().apply {
            this.color = backgroundColor
            isAntiAlias = true
            style = Paint.Style.FILL
        }

        // In the layout editor, three sample segments are loaded so the preview shows bars. The
        // third element of each is a Color constant widened to Long, which is the format onDraw
        // expects.
        if (isInEditMode) {
            val list = ArrayList<Array<Long>>()
            list.add(arrayOf(1733277648000L, 1733278968000L, Color.BLUE.toLong()))
            list.add(arrayOf(1733282568000L, 1733282688000L, Color.YELLOW.toLong()))
            list.add(arrayOf(1733286648000L, 1733287848000L, Color.GREEN.toLong()))
            setValues(list)
        }
    }

    /**
     * Null or an empty list makes onDraw draw no bars and show the fixed 00:00 and 08:00 labels.
     * postInvalidate lets this be called from any thread.
     */
    fun setValues(segments: List<Array<Long>>?) {
        this.segments = segments
        touchX = -1f
        postInvalidate()
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The background fills only down to chartBottom and leaves the label strip below it
        // uncovered.
        canvas.drawRect(0f, 0f, viewWidth.toFloat(), chartBottom, backgroundPaint)

        if (!segments.isNullOrEmpty()) {
            startLabel = timeFormat.format(Date(segments!![0][0]))
            endLabel = timeFormat.format(Date(segments!![segments!!.size - 1][1]))
            // Integer division truncates to whole minutes. For example, a 480-minute span on a
            // 600px view gives pixelsPerMinute 1.25, so a segment starting 60 minutes in begins at
            // x = 75.
            val totalMinutes =
                (segments!![segments!!.size - 1][1] - segments!![0][0]) / (60 * 1000L)
            pixelsPerMinute = (viewWidth / totalMinutes.toFloat())
            for (i in segments!!.indices) {
                val startTime = segments!![i][0]
                val endTime = segments!![i][1]
                val type = segments!![i][2]

                // The offset is truncated to whole minutes before scaling, so bar edges snap to
                // minute steps.
                val startX =
                    (((startTime - segments!![0][0]) / (60 * 1000L)).toFloat()) * pixelsPerMinute
                val endX =
                    (((endTime - segments!![0][0]) / (60 * 1000L)).toFloat()) * pixelsPerMinute

                // 检测触摸位置或默认显示第一个段
                if ((touchX == 0f && i == 0) || (touchX >= startX && touchX <= endX)) {
                    // A bar is reached here when touchX lies within its inclusive [startX, endX]
                    // range, so at a shared edge both neighbouring bars light up. The
                    // first-segment case fires only when touchX is exactly 0, because the default
                    // is -1.
                    barPaint.color = highlightColor
                } else {
                    // toInt keeps the low 32 bits, which restores the ARGB Int, alpha included,
                    // that was widened into the Long.
                    barPaint.color = type.toInt()
                }
                canvas.drawRect(startX, barTop, endX, chartBottom, barPaint)
            }
        } else {
            // These fixed labels are shown when there is no data. pixelsPerMinute 0 marks that no
            // scale exists.
            startLabel = "00:00"
            endLabel = "08:00"
            pixelsPerMinute = 0f
        }

        // 绘制 X 轴基线
        canvas.drawLine(0f, chartBottom + lineWidth, viewWidth.toFloat(), chartBottom + lineWidth, axisPaint)

        // 绘制开始时间标签
        if (!startLabel.isNullOrEmpty()) {
            // The text baseline sits labelOffset above the bottom of the view.
            canvas.drawText(startLabel!!, 0f, viewHeight.toFloat() - labelOffset, textPaint)
        }

        // 绘制结束时间标签
        if (!endLabel.isNullOrEmpty()) {
            // Subtracting the measured text width right-aligns the end label to the view's right
            // edge.
            val endLabelWidth = textPaint.measureText(endLabel!!)
            canvas.drawText(
                endLabel!!,
                viewWidth.toFloat() - endLabelWidth,
                viewHeight.toFloat() - labelOffset,
                textPaint
            )
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        viewWidth = measuredWidth // 设置为最终控件的总宽度
        viewHeight = measuredHeight // 设置为最终控件的总高度
        // This reserves the label strip. For example, height 200, labelOffset 10, bottomPadding 10
        // and a text height of 14 (descent minus the negative ascent) leave chartBottom at 166.
        chartBottom =
            viewHeight.toFloat() - labelOffset - bottomPadding - (textPaint.fontMetrics.descent - textPaint.fontMetrics.ascent)//图表底部位置
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning true for every event keeps this view the target of the gesture, so the MOVE
        // and UP events arrive after DOWN.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchX = event.x
                // 禁止父控件拦截触摸事件
                parent?.requestDisallowInterceptTouchEvent(true)
                postInvalidate() // 立即重绘
            }

            MotionEvent.ACTION_MOVE -> {
                // The view redraws only when the finger has moved more than 1 pixel from the last
                // stored x.
                if (abs((event.x - touchX)) > 1) {
                    touchX = event.x
                    postInvalidate()
                }
            }

            MotionEvent.ACTION_UP -> {
                // touchX keeps the lift-off position, so the bar under the finger stays
                // highlighted after release.
                touchX = event.x
                // 允许父控件继续拦截
                parent?.requestDisallowInterceptTouchEvent(false)
                postInvalidate()
            }
        }
        return true
    }
}
