/*
 * Draws a filled dot at the view's centre with expanding, fading rings around it, and redraws
 * itself every frameDelay milliseconds. Each ring's radius offset and fade level sit at the same
 * index of rippleRadii and rippleAlphas, so the two lists must always be added to and removed from
 * together. Every onDraw draws the rings, grows and fades them by one step, may start a new ring
 * or drop the oldest, then draws the dot on top and schedules the next frame.
 */
package com.melvoza.greasy.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.melvoza.greasy.R

class CircleColorDotRippleAnimView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {


    private var centerX: Float = 0F
    private var centerY: Float = 0F
    private val centerPaint: Paint = Paint()
    private var centerRadius = 10F

    private val ripplePaint: Paint = Paint()
    private val rippleRadii: MutableList<Int> = mutableListOf()
    private val rippleAlphas: MutableList<Int> = mutableListOf()
    private val rippleStep = 1
    private var maxRadius = 30F
    private var frameDelay = 50


    init {
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.CircleColorDotRippleAnimView)
        frameDelay = typeArray.getInt(R.styleable.CircleColorDotRippleAnimView_rippleFrameDelay, 50)
        centerPaint.color = typeArray.getColor(R.styleable.CircleColorDotRippleAnimView_dotColor, Color.RED)
        ripplePaint.color = typeArray.getColor(R.styleable.CircleColorDotRippleAnimView_dotColor, Color.RED)
        centerRadius = typeArray.getDimension(R.styleable.CircleColorDotRippleAnimView_dotRadius, 10F)
        maxRadius = typeArray.getDimension(R.styleable.CircleColorDotRippleAnimView_rippleMaxRadius, 30F)
        typeArray.recycle()


        centerPaint.isAntiAlias = true
        ripplePaint.isAntiAlias = true
        ripplePaint.alpha = 255
        // Start with one ring at offset 0 and the highest fade level, 10.
        rippleAlphas.add(10)
        rippleRadii.add(0)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (rippleRadii.size <= 0) {
            return
        }


        val s = rippleRadii.size
        for (i in 0 until s) {//画大圈圈
            val currentAlphas = rippleAlphas[i]
            // Fade level 10 maps to alpha 225, and the floor of 1 maps to alpha 22.
            ripplePaint.alpha = (currentAlphas * 22.5).toInt()
            val currentRadius = rippleRadii[i]
            canvas.drawCircle(centerX, centerY, centerRadius + currentRadius.toFloat(), ripplePaint)
            if (currentAlphas > 0 && currentRadius.toFloat() < maxRadius
            ) {
                val alpha = currentAlphas - rippleStep
                rippleAlphas[i] = if (alpha > 0) alpha else 1
                rippleRadii[i] = currentRadius + rippleStep
            }
        }
        // With maxRadius 30, a new ring starts once the newest ring reaches offset 15.
        if (rippleRadii[rippleRadii.size - 1] >= maxRadius / 2) {//当超过一半的时候 就创建新的
            rippleRadii.add(0)
            rippleAlphas.add(10)
        }
        // Only a third ring triggers removal, so at most two rings remain after each frame.
        if (rippleRadii.size >= 3) {
            rippleAlphas.removeAt(0)
            rippleRadii.removeAt(0)
        }

        canvas.drawCircle(centerX, centerY, centerRadius, centerPaint)

        // Rescheduling from onDraw keeps the animation running without a separate timer.
        postInvalidateDelayed(frameDelay.toLong())
    }




    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        centerX = (w/2).toFloat()
        centerY = (h/2).toFloat()
    }
}
