package com.melvoza.greasy.ui.main.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.random.Random

/** Roses rising from the miss-you button when they are sent: emit() starts one burst. */
class RoseEffectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {
    private class Rose(val x: Float, val drift: Float, val size: Float)

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FFE53935") }
    private var roses: List<Rose> = emptyList()
    private var fraction = 0f
    private var animator: ValueAnimator? = null

    fun emit() {
        val density = resources.displayMetrics.density
        roses = List(12) {
            Rose(width * (0.3f + Random.nextFloat() * 0.4f), (Random.nextFloat() - 0.5f) * 80 * density, (4 + Random.nextFloat() * 6) * density)
        }
        animator?.cancel()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1200
            addUpdateListener {
                fraction = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (fraction <= 0f || fraction >= 1f) return
        paint.alpha = ((1 - fraction) * 255).toInt()
        for (rose in roses) {
            canvas.drawCircle(rose.x + rose.drift * fraction, height * (1 - fraction), rose.size, paint)
        }
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }
}
