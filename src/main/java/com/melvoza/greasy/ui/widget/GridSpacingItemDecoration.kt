/*
 * Gives items in a RecyclerView grid even gaps by splitting the spacing between neighbouring
 * columns. The column comes from the adapter position modulo spanCount, which fits items that each
 * take one span.
 */
package com.melvoza.greasy.ui.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class GridSpacingItemDecoration(
    /**
     * 每个方向网格的数量
     */
    val spanCount: Int,
    /**
     * 两个方向的网格间距
     */
    val spacing: Int,
    /**
     * 边距是否使用间距
     */
    val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view) // item position
        val column = position % spanCount // item column
        if (includeEdge) {
            // With edges, column c gets spacing - c*spacing/spanCount on the left and
            // (c+1)*spacing/spanCount on the right. For spanCount 3 and spacing 30, the columns
            // get (30,10), (20,20) and (10,30).
            outRect.left =
                spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
            if (position < spanCount) { // top edge
                outRect.top = spacing
            }
            outRect.bottom = spacing // item bottom
        } else {
            // Without edges, the outer sides are 0. The same example gives (0,20), (10,10) and
            // (20,0), so each inner gap adds up to 30.
            outRect.left = column * spacing / spanCount
            outRect.right =
                spacing - (column + 1) * spacing / spanCount
            // Only rows after the first get a top gap, so the first row sits flush with the top.
            if (position >= spanCount) {
                outRect.top = spacing // item top
            }
        }
    }
}
