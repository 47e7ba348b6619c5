/*
 * Draws a row of small dot views, one per page, with the first dot coloured differently from the
 * rest. Construction sets up a horizontal layout with a fixed-size gap drawable between children,
 * and setScreenCount then rebuilds every dot from scratch. The indicator hides itself when there
 * is one page or none, so callers can pass any page count.
 */
package com.melvoza.greasy.ui.dynamic.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import com.netease.nim.uikit.R

class DynamicViewerPagerIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
) : LinearLayoutCompat(context, attrs, defStyle) {

    init {
        // The divider has a size but no colour, so it only adds a dp_size_3 gap between dots.
        // SHOW_DIVIDER_MIDDLE puts that gap between neighbouring dots and not at either end.
        val divider = GradientDrawable().apply {
            setSize(
                context.resources.getDimensionPixelSize(R.dimen.dp_size_3),
                context.resources.getDimensionPixelSize(R.dimen.dp_size_3)
            )
        }
        dividerDrawable = divider
        showDividers = SHOW_DIVIDER_MIDDLE
        orientation = HORIZONTAL
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // In the layout editor preview, nine dots are drawn so the indicator can be seen without
        // real data.
        if (isInEditMode) {
            setScreenCount(9)
        }
    }

    fun setScreenCount(count: Int) {
        // A count of 0, 1 or a negative number hides the view and clears any old dots, so a
        // single-page list shows no indicator.
        if (count <= 1) {
            visibility = GONE
            removeAllViews()
            return
        }
        // Old dots are removed before new ones are added, so repeated calls replace the row rather
        // than grow it; calling with 3 after 5 leaves exactly 3 children.
        removeAllViews()
        visibility = VISIBLE
        repeat(count) { index ->
            val view = View(context).apply {
                // The first dot uses its own highlight colour, the others a translucent black.
                background = if (index == 0) {
                    GradientDrawable().apply {
                        val radius = context.resources.getDimensionPixelSize(R.dimen.dp_size_2).toFloat()
                        setColor(context.resources.getColor(2131099696))
                        // The eight values are an x and a y radius for each of the four corners,
                        // all equal, giving a dp_size_3 square with dp_size_2 rounded corners.
                        cornerRadii = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
                    }
                } else {
                    GradientDrawable().apply {
                        val radius = context.resources.getDimensionPixelSize(R.dimen.dp_size_2).toFloat()
                        setColor(context.resources.getColor(R.color.black_opacity_15))
                        cornerRadii = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
                    }
                }
                layoutParams = LinearLayoutCompat.LayoutParams(
                    context.resources.getDimensionPixelSize(R.dimen.dp_size_3),
                    context.resources.getDimensionPixelSize(R.dimen.dp_size_3)
                )
            }
            addView(view)
        }
    }
}
