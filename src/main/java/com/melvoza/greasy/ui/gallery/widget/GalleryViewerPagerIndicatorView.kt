/*
 * Draws a horizontal row of page indicator bars for a pager, one equal-width bar per page, with
 * the bar at selectedIndex in white and the rest in the white30 color. Setting screenCount
 * rebuilds the bars and hides the whole view when there are one or fewer pages. selectedIndex is
 * read only during that rebuild, so it has to be set before screenCount for the highlight to show.
 */
package com.melvoza.greasy.ui.gallery.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.LinearLayoutCompat

import com.netease.nim.uikit.R

/**
 * 图片浏览器ViewPager页码控制器
 */
class GalleryViewerPagerIndicatorView : LinearLayoutCompat {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        // The divider drawable's intrinsic size sets the gap between bars: its width comes from
        // dp_size_4 and its height from dp_size_3.
        val drawable = GradientDrawable().apply {
            setSize(
                context.resources.getDimensionPixelSize(R.dimen.dp_size_4),
                context.resources.getDimensionPixelSize(R.dimen.dp_size_3)
            )
        }
        dividerDrawable = drawable
        showDividers = SHOW_DIVIDER_MIDDLE // 在元素中间性形成一个分割
        orientation = HORIZONTAL
    }

    var screenCount: Int = 0
        set(value) {
            field = value
            // Zero, one or negative counts hide the view and drop all bars.
            if (value <= 1) {
                visibility = GONE
                removeAllViews()
            } else {
                visibility = VISIBLE
                removeAllViews()
                for (index in 0 until value) {
                    addView(View(context).apply {
                        background = if (index == selectedIndex) {
                            createSelectedDrawable()
                        } else {
                            createNormalDrawable()
                        }
                        // A MATCH_PARENT width with weight 1 on every bar splits the row's width
                        // evenly among them.
                        layoutParams = LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            context.resources.getDimensionPixelSize(R.dimen.dp_size_3),
                            1.0F
                        )
                    })
                }
            }
        }

    /**
     * Changing this alone does not redraw the bars; it is read only when screenCount is assigned.
     */
    var selectedIndex: Int = 0

    /**
     * 创建选中的指示器
     */
    fun createSelectedDrawable() = context.resources.getDimensionPixelSize(R.dimen.dp_size_2).toFloat().let {
        // Eight equal radii, an x and y pair for each corner, round all four corners by dp_size_2.
        return@let GradientDrawable().apply {
            setColor(context.resources.getColor(R.color.white))
            cornerRadii = floatArrayOf(it, it, it, it, it, it, it, it)
        }
    }

    /**
     * 创建未选中的指示器
     */
    fun createNormalDrawable() = context.resources.getDimensionPixelSize(R.dimen.dp_size_2).toFloat().let {
        return@let GradientDrawable().apply {
            // Same shape as the selected bar; only the fill color differs.
            setColor(context.resources.getColor(R.color.white30))
            cornerRadii = floatArrayOf(it, it, it, it, it, it, it, it)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Design-time previews show nine bars with the first one highlighted, since selectedIndex
        // starts at 0.
        if (isInEditMode) {
            this.screenCount = 9
        }
    }

}
