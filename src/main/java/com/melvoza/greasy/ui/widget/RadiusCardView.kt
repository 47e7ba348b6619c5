/*
 * Card view that clips its own drawing to a rounded rectangle whose four corners each take a
 * separate radius from XML attributes. The constructor zeroes the card's uniform radius and reads
 * the four dimensions once. onDraw then rebuilds the corner path from them on every draw.
 */
package com.melvoza.greasy.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Region
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import com.google.android.material.card.MaterialCardView
import com.netease.nim.uikit.R

class RadiusCardView : MaterialCardView {
    private val topLeftRadius: Float
    private val topRightRadius: Float
    private val bottomRightRadius: Float
    private val bottomLeftRadius: Float

    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs,
        R.attr.materialCardViewStyle
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // The uniform radius is zeroed so that only the per-corner clip shapes the corners.
        radius = 0f

        // Each corner falls back to 0 when its attribute is absent, which gives a square corner.
        val array = context.obtainStyledAttributes(attrs, com.melvoza.greasy.R.styleable.RadiusCardView)
        topLeftRadius =
            array.getDimension(
                com.melvoza.greasy.R.styleable.RadiusCardView_radius_top_left,
                0f
            )
        topRightRadius = array.getDimension(
            com.melvoza.greasy.R.styleable.RadiusCardView_radius_top_right,
            0f
        )
        bottomRightRadius = array.getDimension(
            com.melvoza.greasy.R.styleable.RadiusCardView_radius_bottom_right,
            0f
        )
        bottomLeftRadius = array.getDimension(
            com.melvoza.greasy.R.styleable.RadiusCardView_radius_bottom_left,
            0f
        )
        // The typed array must be recycled only after all four reads.
        array.recycle()
        // A ColorDrawable with no colour set is transparent, replacing the card's own background.
        background = ColorDrawable()
    }

    override fun onDraw(canvas: Canvas) {
        val path = Path()
        val rectF = rectF
        // addRoundRect takes x,y radius pairs clockwise from top-left, so each value is repeated
        // to make a circular corner.
        path.addRoundRect(
            rectF,
            floatArrayOf(
                topLeftRadius,
                topLeftRadius,
                topRightRadius,
                topRightRadius,
                bottomRightRadius,
                bottomRightRadius,
                bottomLeftRadius,
                bottomLeftRadius
            ),
            Path.Direction.CW
        )
        // The clip is set before super.onDraw so that the card's own drawing is cut to the path.
        canvas.clipPath(path, Region.Op.INTERSECT)
        super.onDraw(canvas)
    }

    /**
     * Recomputed on each read from the drawing bounds, which include the scroll offset.
     */
    private val rectF: RectF
        private get() {
            val rect = Rect()
            getDrawingRect(rect)
            return RectF(rect)
        }
}
