/*
 * Draws a spinner of twelve spokes whose opacity rises around the circle, with the whole ring
 * rotated 30 degrees per value of the public frame field. A ValueAnimator over 0 to 11, carrying
 * the AnimatorUpdateHandler listener, is built and started when the view is attached or becomes
 * visible. It is cancelled and discarded when the view is detached or hidden. The view is always
 * measured as a size by size square, whatever the parent asks.
 */
package com.melvoza.greasy.ui.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.melvoza.greasy.R
import com.melvoza.greasy.ui.dialog.AnimatorUpdateHandler

/**
 * 功能：自定义加载中控件
 */
class CustomLoadingView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {
        const val START_FRAME = 0
    }

    private var size: Int = 32 // 控件尺寸

    private var color: Int = Color.WHITE //默认白色

    private val paint: Paint = Paint()
    var frame: Int = START_FRAME
    private var animator: ValueAnimator? = null
    private val animationListener: ValueAnimator.AnimatorUpdateListener =
            AnimatorUpdateHandler(1, this)

    init {
        val typeArray =
                context.obtainStyledAttributes(attrs, R.styleable.CustomLoadingView)
        size = typeArray.getDimensionPixelSize(
                R.styleable.CustomLoadingView_size,
                size
        )
        color = typeArray.getColor(R.styleable.CustomLoadingView_color, color)
        typeArray.recycle()
        paint.color = color
        paint.isAntiAlias = true
        paint.strokeCap = Paint.Cap.ROUND
    }

    fun setColor(color: Int) {
        this.color = color
        paint.color = color
        invalidate()
    }

    fun setSize(size: Int) {
        this.size = size
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(size, size)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimation()
    }

    private fun startAnimation() {
        if (animator == null) {
            // Twelve integer values over 600 ms, repeating forever with linear timing, so each
            // spoke position lasts about 50 ms.
            animator = ValueAnimator.ofInt(START_FRAME, 11)
            animator?.addUpdateListener(animationListener)
            animator?.duration = 600
            animator?.repeatMode = ValueAnimator.RESTART
            animator?.repeatCount = ValueAnimator.INFINITE
            animator?.interpolator = LinearInterpolator()
            animator?.start()
        } else if (animator?.isStarted?.not() == true) {
            animator?.start()
        }
    }

    private fun stopAnimation() {
        animator?.let {
            // Dropping the animator means the next start builds a fresh one and adds the listener
            // again.
            it.removeUpdateListener(animationListener)
            it.removeAllUpdateListeners()
            it.cancel()
            animator = null
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == VISIBLE) {
            startAnimation()
        } else {
            stopAnimation()
        }
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The layer isolates the rotations and translations below, and restoreToCount undoes them
        // all.
        val saved = canvas.saveLayer(0F, 0F, width.toFloat(), height.toFloat(), null, Canvas.ALL_SAVE_FLAG)
        // Frame 3 rotates by 90 degrees, and frames 0 to 11 together cover a full turn.
        val rotateDegrees = 30 * frame
        // Integer division: size 32 gives a 2 px stroke and 5 px spokes.
        val strokeWidth = size / 12
        val height = size / 6
        paint.strokeWidth = strokeWidth.toFloat()
        val center = (size / 2).toFloat()
        canvas.rotate(rotateDegrees.toFloat(), center, center)
        canvas.translate(center, center)
        for (i in 0 until 12) {
            canvas.rotate(30F)
            // Alpha rises from 21 for the first spoke to 255 for the twelfth.
            paint.alpha = 255 * (i + 1) / 12
            // With size 32 this moves 15 px toward the top edge, so the rounded cap stays inside
            // the view.
            canvas.translate(0F, (-size / 2 + strokeWidth / 2).toFloat())
            canvas.drawLine(0f, 0f, 0f, height.toFloat(), paint)
            // 画完一个小竖线之后把画布平移回原来的位置
            canvas.translate(0F, (size / 2 - strokeWidth / 2).toFloat())
        }
        canvas.restoreToCount(saved)
    }


}
