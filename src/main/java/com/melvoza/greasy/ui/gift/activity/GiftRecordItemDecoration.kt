/*
 * Sizes each list item to a third of the list's width and adds space above it, which lays the
 * total tiles out three to a row.
 */
package com.melvoza.greasy.ui.gift.activity

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.melvoza.greasy.GreasyApp

class GiftRecordItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // Three items per row, 16dp above each
        val parentWidth = parent.width
        // A 1080 px wide list sets each item to 360 px, and integer division drops any remainder.
        view.layoutParams.width = parentWidth / 3
        // At density 2.75 this gives 16 × 2.75 + 0.5 = 44.5, which truncates to 44 px.
        outRect.top = (16 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
    }
}
