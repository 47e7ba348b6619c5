/*
 * Spaces horizontally paged items by writing margins and a fixed width straight into each child's
 * layout params whenever offsets are queried; outRect is left at the base class's result.
 */
package com.melvoza.greasy.ui.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.netease.nim.uikit.common.util.sys.ScreenUtil
import kotlin.math.roundToInt

class PagerSnapHelperItemDecoration(private val leftSpacing: Int,
                                    private val rightSpacing: Int) : RecyclerView.ItemDecoration() {

    private val topSpacing:Int = 0
    private val bottomSpacing:Int = 0

    /**
     * Gap on the inner sides: a quarter of leftSpacing, rounded, e.g. 40 gives 10, so neighbours
     * sit 20 apart.
     */
    private val space: Int get() = (leftSpacing / 4f).roundToInt()

    override fun getItemOffsets(outRect: Rect,
                                view: View,
                                parent: RecyclerView,
                                state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        //获取当前项所在位置
        val childAdapterPosition = parent.getChildAdapterPosition(view)
        //获取item个数
        val itemCount = state.itemCount
        val lp = view.layoutParams as RecyclerView.LayoutParams
        // The first item takes the full leftSpacing and the last item the full rightSpacing; a
        // single item gets both.
        lp.leftMargin = if (childAdapterPosition == 0) leftSpacing else space//设置左边偏移
        lp.topMargin = topSpacing  //设置顶部偏移。
        lp.rightMargin = if (childAdapterPosition == itemCount - 1) rightSpacing else space //设置右边偏移
        lp.bottomMargin = bottomSpacing  //设置底部偏移。
        // Each item is display width minus both outer spacings, e.g. 1080 - (40 + 40) = 1000.
        lp.width = ScreenUtil.getDisplayWidth() - (leftSpacing + rightSpacing)
        view.layoutParams = lp

    }

}
