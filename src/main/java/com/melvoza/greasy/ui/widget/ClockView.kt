/*
 * Draws an analog clock from the current system time: a white disc, a dial bitmap, and hour,
 * minute and second hand bitmaps rotated about the centre. The constructor decodes and scales all
 * bitmaps once. onMeasure and onSizeChanged settle the square size and the target rectangles.
 * onDraw reads the time, draws, and queues its own next redraw one second later. onMeasure must
 * run before onDraw, because the hand rectangles are created there and dereferenced with !!.
 */
package com.melvoza.greasy.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.core.graphics.drawable.toBitmap
import com.melvoza.greasy.R
import java.util.Calendar

class ClockView : View {

    /**
     * 360 degrees split into 60 marks, used for minutes and seconds alike.
     */
    private val degreesPerUnit = 6f  // 每分钟对应的角度
    /**
     * Lazy because it needs resources.displayMetrics through dpToPx; it is first read in the
     * constructor.
     */
    private val secondDotSizeLazy = lazy { 3f.dpToPx() }
    private val secondDotSize by secondDotSizeLazy // 懒加载秒点的大小
    private fun getSecondImgCircleDotSize(): Float {
        return secondDotSize
    }

    private var calendar: Calendar? = null  //日历对象 获取当前时间

    /**
     * These starting values are replaced by getTime at the start of every draw.
     */
    private var hourValue: Float = 5.0f  //时
    private var minuteValue: Float = 30f  //分
    private var secondValue: Float = 5f  //秒

    private var viewSize: Int = 0 // 视图的实际大小
    private var circlePaint: Paint // 钟面画笔 白色实心

    private var hourPaint: Paint // 时针画笔 白色实心

    private var minutePaint: Paint // 分钟画笔 白色实心

    private var secondPaint: Paint // 秒钟画笔 红色实心

    private val showSecondHand = true  // 是否显示秒针
    private var dialRect: RectF? = null  // 表盘矩形区域
    private var secondDotRect: RectF? = null  // 秒钟中心点矩形
    private var hourHandRect: RectF? = null  // 小时针矩形
    private var minuteHandRect: RectF? = null  // 分针矩形
    private var secondHandRect: RectF? = null  // 秒针矩形

    private val dialBitmap: Bitmap
    private val hourBitmap: Bitmap
    private val minuteBitmap: Bitmap
    private val secondBitmap: Bitmap
    private val secondDotBitmap: Bitmap

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // The value is rounded down to whole pixels after dpToPx adds 0.5. For example, at density
        // 2.625, 5dp gives 13.625 and then 13.
        val htemp = 5.dpToPx().toInt().toFloat()
        val mtemp = 2.dpToPx().toInt().toFloat()
        circlePaint = Paint()
        circlePaint.isAntiAlias = true
        circlePaint.color = Color.WHITE

        hourPaint = Paint()
        hourPaint.isAntiAlias = true
        hourPaint.color = Color.WHITE
        hourPaint.strokeWidth = htemp
        hourPaint.strokeCap = Paint.Cap.ROUND

        minutePaint = Paint()
        minutePaint.isAntiAlias = true
        minutePaint.color = Color.WHITE
        minutePaint.strokeWidth = htemp
        minutePaint.strokeCap = Paint.Cap.ROUND

        secondPaint = Paint()
        secondPaint.isAntiAlias = true
        secondPaint.color = Color.parseColor("#B55050")
        secondPaint.strokeWidth = mtemp
        secondPaint.strokeCap = Paint.Cap.ROUND

        // inSampleSize 1 keeps the dial at full resolution; it is stretched into dialRect at draw
        // time.
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = false//如果设置成true，decode方法会返回空并且不会占用内存空间，但是可以获取Bitmap的宽高，mine type
            inSampleSize = 1
        }
        dialBitmap = BitmapFactory.decodeResource(
            resources,
            R.mipmap.clock1_bg,
            options
        )

        // Each hand drawable is turned into a bitmap once at its dp size. drawBitmap later
        // stretches it into the rectangle set in onMeasure.
        hourBitmap = resources
            .getDrawable(R.mipmap.clock1_pointer_hour)
            .toBitmap(3.7f.dpToPx().toInt(), 30.dpToPx().toInt())

        minuteBitmap = resources
            .getDrawable(R.mipmap.clock1_pointer_minute)
            .toBitmap(3.7f.dpToPx().toInt(), 45.dpToPx().toInt())

        secondBitmap = resources
            .getDrawable(R.mipmap.clock1_pointer_second)
            .toBitmap(1.dpToPx().toInt(), 50.dpToPx().toInt())

        secondDotBitmap = resources
            .getDrawable(R.mipmap.clock1_pointer_second_circle_dot)
            .toBitmap(getSecondImgCircleDotSize().toInt(), getSecondImgCircleDotSize().toInt())
    }

    // 获取当前时间
    private fun getTime() {
        calendar = Calendar.getInstance()
        val c = calendar!!
        // Calendar.HOUR is the 12-hour field (0–11), so noon and midnight both read 0 and point
        // the hour hand straight up.
        hourValue = c.get(Calendar.HOUR).toFloat()
        minuteValue = c.get(Calendar.MINUTE).toFloat()
        secondValue = c.get(Calendar.SECOND).toFloat()
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        // The filter applies anti-aliasing and bitmap filtering to every draw on this canvas,
        // which smooths the rotated hand bitmaps.
        canvas.drawFilter = PaintFlagsDrawFilter(
            0,
            Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG
        )
        super.onDraw(canvas)

        getTime()  // 获取当前时间

        canvas.translate((viewSize / 2f), (viewSize / 2f)) // 平移到视图中心
        // The origin is now the centre, and the disc radius is 4px less than half the view size.
        canvas.drawCircle(0f, 0f, (viewSize / 2f) - 4, circlePaint)  // 绘制表盘圆形

        // onMeasure builds dialRect from width and height, which are 0 before the first layout, so
        // the rectangle is empty then. Here it is rebuilt from the laid-out size.
        if (dialRect!!.isEmpty) {  //基准矩形
            dialRect = RectF(width / -2f, height / -2f, width / 2f, height / 2f)
        }
        canvas.drawBitmap(dialBitmap, null, dialRect!!, circlePaint)
        //钟表指针表盘基准图


        //绘制钟表指针
        canvas.save() // 保存当前状态
        canvas.save() // 保存当前状态
        // The hour angle is 30 degrees per hour plus half a degree per minute. For example, 3:30
        // gives 3*5*6 + 30/2 = 105 degrees.
        canvas.rotate(hourValue * 5f * degreesPerUnit + minuteValue / 2f, 0f, 0f) // 以中心点为基准旋转
        canvas.drawBitmap(
            hourBitmap,
            null,
            hourHandRect!!,
            hourPaint
        )   // 绘制时针
        canvas.restore() // 恢复画布状态
        canvas.save() // 保存当前状态

        // The minute angle is 6 degrees per minute plus a tenth of a degree per second. For
        // example, 30 min 30 s gives 180 + 3 = 183 degrees.
        canvas.rotate(
            minuteValue * degreesPerUnit + secondValue / 10f,
            0f,
            0f
        )   // 旋转画布
        canvas.drawBitmap(
            minuteBitmap,
            null,
            minuteHandRect!!,
            minutePaint
        )   // 绘制分针
        canvas.restore() // 恢复画布状态

        // The second hand moves 6 degrees per whole second, so it jumps once per redraw.
        val numRotate = degreesPerUnit * secondValue
        if (showSecondHand) {
            canvas.save() // 保存当前状态
            canvas.rotate(numRotate)   // 旋转画布
            // 绘制秒针矩形区域
            canvas.drawBitmap(
                secondBitmap,
                null,
                secondHandRect!!,
                secondPaint
            )   // 绘制秒针
            canvas.restore() // 恢复画布状态
            // The dot is drawn after restore, unrotated, so it sits on top of all the hands at the
            // centre.
            canvas.drawBitmap(
                secondDotBitmap,
                null,
                secondDotRect!!,
                secondPaint
            )   // 绘制秒针中心点
        }
        // Each draw queues the next one, so the clock keeps ticking for as long as draws continue.
        postInvalidateDelayed(1000)// 每秒更新一次视图
    }

    @SuppressLint("DrawAllocation")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Only the size of the width spec is used. Its mode and the whole height spec are ignored,
        // and the result is always square.
        var size = MeasureSpec.getSize(widthMeasureSpec)
        val px = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            128f,
            resources.displayMetrics
        ).toInt()
        // The size is at least 128dp. At density 2 (256px), a 400px width gives 400, and a 200px
        // width is raised to 256.
        viewSize = px
        if (px > size) {
            size = px
        } else {
            viewSize = size
        }

        setMeasuredDimension(size, size) // 设置测量尺寸

        dialRect = RectF(-this.width / 2f, -this.height / 2f, this.width / 2f, this.height / 2f)
        // The hand rectangles are centred horizontally on the origin and point up (negative y).
        // The hour hand reaches 25dp up and extends 5dp past the centre as a tail.
        hourHandRect = RectF(-3.7f.dpToPx(), -25.dpToPx(), 3.7f.dpToPx(), 5.dpToPx())
        minuteHandRect = RectF(-3.7f.dpToPx(), -40.dpToPx(), 3.7f.dpToPx(), 5.dpToPx())
        secondHandRect = RectF(-1.dpToPx(), -45.dpToPx(), 1.dpToPx(), 10.dpToPx())
        // A square twice the dot size on each side, centred on the origin.
        secondDotRect = RectF(
            -getSecondImgCircleDotSize(),
            -getSecondImgCircleDotSize(),
            getSecondImgCircleDotSize(),
            getSecondImgCircleDotSize()
        )
        // 设置表盘及指针矩形区域
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // viewSize follows the new width and is then floored at 128dp in pixels, matching
        // onMeasure.
        if (w != oldw || h != oldh) {
            viewSize = w // 如果尺寸发生变化，更新视图大小
        }
        val px = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            128f,
            resources.displayMetrics
        ).toInt() // 获取128dp的像素值

        if (viewSize < px) {
            viewSize = px // 确保视图大小最小为128dp
        }
    }

    /**
     * 扩展函数，将dp转换为像素
     */
    fun Int.dpToPx() = (resources.displayMetrics.density * this + 0.5f)

    /**
     * Both conversions compute density times dp plus 0.5, so a caller's toInt gives the nearest
     * pixel. Callers that keep the Float also keep the extra 0.5.
     */
    fun Float.dpToPx() = (resources.displayMetrics.density * this + 0.5f)

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
