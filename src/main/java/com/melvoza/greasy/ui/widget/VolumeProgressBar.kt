/*
 * Draws a volume meter: a rounded background over the whole view, then max thin rounded bars from
 * left to right. The first progress bars use the active colour and the rest the inactive one.
 * onMeasure stores viewWidth and viewHeight, and setMax sizes the bars from viewWidth, so setMax
 * fits the bars to the view only when it is called after a measure pass.
 */
package com.melvoza.greasy.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.melvoza.greasy.R
import com.netease.nim.uikit.common.util.sys.ScreenUtil

class VolumeProgressBar @JvmOverloads constructor(mCtx: Context, attrs: AttributeSet?, defStyle: Int = 0) : View(mCtx, attrs, defStyle) {
    private var viewWidth = 0
    private var viewHeight = 0

    /**
     * 最大的进度
     */
    private var max = 100

    /**
     * 当前的进度
     */
    private var progress = 10

    /**
     * 控件的测量次数
     */
    var measureCount = 0

    /**
     * 开始绘制的颜色 和 结束绘制的颜色
     */
    private val activeColor: Int = -0x1eceae
    private val inactiveColor: Int = -0x7f000001

    private val context: Context = mCtx

    /**
     * 下面的分别代表每一组的开头和结尾，这里一组三个，可能里面会存在双区间的问题定义一个list来进行存储
     */
    private val groupStarts = ArrayList<Int>()
    private val groupEnds = ArrayList<Int>()

    /**
     * 矩形块的宽高
     */
    private var barWidth = dpToPx(2).toInt()
    private var barHeight = dpToPx(20).toInt()

    /**
     * 两个矩形块之间的间距
     */
    private val barGapEnd = dpToPx(6).toInt()
    private val barGapStart = dpToPx(6).toInt()

    /**
     * 绘制音量条的画笔
     */
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        paint.style = Paint.Style.FILL
    }

    fun setMax(max: Int) {
        this.max = max
        // Splits the width left after gaps and padding over max bars. At density 1 the 6dp gaps
        // become 6px, so viewWidth 300, max 10 and no padding give (300 - 60 - 60) / 10 = 18.
        // Before measuring, viewWidth is 0, the result is negative and the 10dp fallback applies.
        // max must be above 0, since 0 divides by zero.
        barWidth = (viewWidth - barGapEnd * max - paddingLeft - paddingRight - barGapStart * max) / max
        if (barWidth <= 0)
            barWidth = dpToPx(10).toInt()
        // If the bars alone would cover more than three quarters of the width, they shrink to 75
        // percent. In the example, 180 is under 225, so the width stays 18.
        if (barWidth * max > viewWidth * 0.75)
            barWidth = (barWidth * 0.75).toInt()
        // Groups are 1-based bar ranges of three, rounded up. max 7 gives remainder 1 and 2 full
        // groups, so 3 groups with starts 1, 4, 7 and ends 3, 6, 9. Each call appends to the
        // lists.
        val remainder = this.max % 3 // 检查是否是3的倍数
        val fullGroups = this.max / 3// 3的倍数个数
        val groupCount = if (remainder != 0) fullGroups + 1 else fullGroups
        for (i in 0 until groupCount) {
            groupStarts.add(i * 3 + 1)
            groupEnds.add((i + 1) * 3)
        }
        invalidate()
    }

    /**
     * Progress is not clamped: 0 leaves every bar inactive, and any value at or above max lights
     * them all.
     */
    fun setProgress(progress: Int) {
        this.progress = progress
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()
        val frameRect = RectF()
        with(frameRect) {
            top = 0f
            left = 0f
            right = viewWidth.toFloat()
            bottom = viewHeight.toFloat()
        }
        with(paint) {
            color = context.resources.getColor(R.color.drawable_audio_bg)
        }
        // The background is drawn first so the bars paint over it.
        canvas.drawRoundRect(frameRect, dpToPx(10), dpToPx(10), paint)

        // 开始画音量条
        var i = 1
        while (i <= max) {
            paint.color = if (i <= progress) activeColor else inactiveColor
            // Bar i starts after i - 1 bar-plus-gap steps and the leading gap. With width 18 and
            // gap 6, bar 1 spans 6..24 and bar 2 starts at 30.
            val preBarWidth = (barWidth + barGapEnd) * (i - 1) + barGapStart
            // 计算当前绘制的barHeight
            barHeight = if (i % 3 == 2) dpToPx(20).toInt() else Math.ceil(dpToPx(15).toDouble()).toInt()
            val ltr = RectF()
            ltr.left = ((barWidth + barGapEnd) * (i - 1) + barGapStart).toFloat()
            ltr.top = (viewHeight / 2 - barHeight / 2).toFloat()
            ltr.right = (preBarWidth + barWidth).toFloat()
            ltr.bottom = (viewHeight / 2 + barHeight / 2).toFloat()
            canvas.drawRoundRect(ltr, dpToPx(2), dpToPx(2), paint)
            i++
        }
        canvas.restore()
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var widthSize = View.MeasureSpec.getSize(widthMeasureSpec)
        val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)
        var heightSize = View.MeasureSpec.getSize(heightMeasureSpec)
        val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)
        // 非精确模式时宽度取屏幕宽度减去30dp，高度取30dp
        widthSize = if (widthMode == View.MeasureSpec.EXACTLY) {
            widthSize
        } else {
            ScreenUtil.getDisplayWidth() - dpToPx(30).toInt()
        }
        if (heightMode != View.MeasureSpec.EXACTLY) {
            heightSize = dpToPx(30).toInt()
        }
        viewWidth = widthSize
        viewHeight = heightSize
        setMeasuredDimension(viewWidth, viewHeight)
        measureCount++
    }

    fun dpToPx(dp: Int): Float {
        val displayMetrics = resources.displayMetrics
        // Adding 0.5 makes the callers' toInt() round to the nearest value: at density 2.75, 6dp
        // gives 16.5 + 0.5 = 17.0, so 17px.
        return dp * displayMetrics.density + 0.5f
    }
}
