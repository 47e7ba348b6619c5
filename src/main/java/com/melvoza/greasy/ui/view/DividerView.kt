/*
 * Draws a single dashed line through the middle of the view, either horizontal or vertical. The
 * dash length, gap, stroke width and colour are read from XML attributes when the view is built.
 * Sizing is left to the normal View measure, and the line spans the full width or height.
 */
package com.melvoza.greasy.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.melvoza.greasy.R

/**
 * 分割线
 */
class DividerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {
        /**
         * 水平线
         */
        private const val ORIENTATION_HORIZON: Int = 0

    }
    private val orientation: Int
    private val paint = Paint()

    init {
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.DividerView, 0, 0)
        val dashWidth: Int = typeArray.getDimensionPixelSize(R.styleable.DividerView_dashWidth, 5)
        val dashGap: Int = typeArray.getDimensionPixelSize(R.styleable.DividerView_dashGap, 5)
        val lineWidth: Int = typeArray.getDimensionPixelSize(R.styleable.DividerView_lineWidth, 3)
        val lineColor: Int = typeArray.getColor(R.styleable.DividerView_lineColor, Color.GRAY)
        // Only the value 0 gives a horizontal line; any other value draws a vertical one.
        orientation = typeArray.getInt(R.styleable.DividerView_orientationn, ORIENTATION_HORIZON)
        typeArray.recycle()

        //画笔
        paint.isAntiAlias = true
        paint.color = lineColor //颜色
        paint.style = Paint.Style.STROKE //风格
        paint.strokeWidth = lineWidth.toFloat() //画笔宽度
        // With the defaults this strokes 5 px on and 5 px off, starting at the first dash.
        paint.pathEffect = DashPathEffect(
            floatArrayOf(dashWidth.toFloat(), dashGap.toFloat()),
            0F
        ) //将虚线设置到画笔中


    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Re-sets the size that super already measured, leaving it unchanged.
        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (orientation == ORIENTATION_HORIZON) { //水平线
            // A view 20 px tall places the line at y 10.
            val y: Float = height.toFloat() * 0.5f //上下居中
            canvas.drawLine(0F, y, width.toFloat(), y, paint)
        } else { //垂直线
            val x: Float = width.toFloat() * 0.5f //水平居中
            canvas.drawLine(x, 0F, x, height.toFloat(), paint)
        }


    }
}
