/*
 * Draws a pill-shaped bar in a background colour and, from the left, one coloured block per entry
 * of segmentedColorList. Each block is as wide as its progress share of maxProgress. Setting the
 * list raises maxProgress in steps of 100 until the total fits, and each property setter schedules
 * a redraw. The view's height always equals progressHeight.
 */
package com.melvoza.greasy.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Region
import android.util.AttributeSet
import android.view.View
import com.melvoza.greasy.R

/**
 * 分段背景色进度条
 * <p>
 * 以控件宽度为总进度，分段总进度超过时按 100 递增
 */
class SegmentedColorProgressBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {


    private val paint = Paint()

    /**
     * Only ever grows, so a later, shorter list keeps the larger total.
     */
    private var maxProgress: Int = 100

    var progressHeight: Float = 16F
        set(value) {
            field = value
            postInvalidate()
        }
    /**
     * Each setter redraws, including the assignments made in init.
     */
    var progressBackgroundColor = Color.parseColor("#6f63d3")
        set(value) {
            field = value
            postInvalidate()
        }

    data class SegmentedColor(val progress: Int, val color: Int)

    //分段颜色列表
    var segmentedColorList: ArrayList<SegmentedColor>? = null
        set(value) {
            field = value
            if (!value.isNullOrEmpty()) {
                //分段颜色 总进度
                val sum = value.sumBy {
                    it.progress
                }
                // A total of 250 raises maxProgress from 100 to 200 and then to 300.
                while (sum > maxProgress) { //分段颜色很多的时候，屏幕总分段100可能不够用，分段总进度自动叠加
                    maxProgress += 100
                }
            }
            postInvalidate()
        }


    init {
        paint.style = Paint.Style.FILL

        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.SegmentedColorProgressBarView)
        progressBackgroundColor =
            typedArray.getColor(
                R.styleable.SegmentedColorProgressBarView_progressBackgroundColor,
                progressBackgroundColor
            )
        progressHeight = typedArray.getDimension(
            R.styleable.SegmentedColorProgressBarView_progressHeight,
            progressHeight
        )
        typedArray.recycle()

        // The default segments total 65, so maxProgress stays 100.
        segmentedColorList = arrayListOf(
            SegmentedColor(45, Color.parseColor("#7ce1ed")),
            SegmentedColor(20, Color.parseColor("#ffdd00"))
        )
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        //每单位进度对应的宽度
        val screenProgress: Float = width.toFloat() / maxProgress

        // With a 300 px width and maxProgress 100, each unit of progress is 3 px wide.
        paint.color = progressBackgroundColor //背景色
        val backgroundRectF: RectF = RectF(
            0F,
            0F,
            width.toFloat(),
            progressHeight
        )
        val path = Path()
        val clipRectF = RectF(
            0F,
            0F,
            width.toFloat(),
            progressHeight

        )
        // Half-height corner radii round both ends fully, and the clip trims the segment blocks to
        // the same shape.
        val radius = progressHeight / 2
        val radii = FloatArray(8) {
            radius
        }
        //设置圆角
        path.addRoundRect(clipRectF, radii, Path.Direction.CW);
        canvas.clipPath(path, Region.Op.INTERSECT)
        canvas.drawRect(backgroundRectF, paint)

        // A null list draws only the background.
        segmentedColorList?.withIndex()?.forEach { indexValue ->
            paint.color = indexValue.value.color
            val progress = indexValue.value.progress
            // Blocks are placed end to end: each starts at the sum of the earlier progresses.
            if (indexValue.index == 0) { //第一个背景
                val firstRectF: RectF = RectF(
                    0f,
                    0f,
                    progress * screenProgress,
                    progressHeight
                )
                canvas.drawRect(firstRectF, paint)
            } else {
                // At 3 px per unit, the second default segment spans 45*3 = 135 px to 135+20*3 =
                // 195 px.
                segmentedColorList?.subList(0, indexValue.index)?.sumBy {
                    it.progress
                }?.let { sumBefore ->
                    val startX = sumBefore * screenProgress
                    val segmentedRectF: RectF = RectF(
                        startX,
                        0f,
                        progress * screenProgress + startX,
                        progressHeight
                    )
                    canvas.drawRect(segmentedRectF, paint)
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Height comes from progressHeight regardless of the height spec, and any fraction is
        // dropped.
        setMeasuredDimension(measuredWidth, progressHeight.toInt())
    }
}
