/*
 * Spaces RecyclerView items with a bottom gap and, for every item except the last, a right gap,
 * both 4dp converted to whole pixels.
 */
package com.melvoza.greasy.ui.dynamic.activity

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.melvoza.greasy.GreasyApp

class AttributeItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        val count = state.itemCount

        val gap = 4f
        outRect.bottom = (GreasyApp.instance.resources.displayMetrics.density * gap + 0.5f).toInt()
        outRect.right = 0
        // Only the final position (count - 1) keeps a zero right gap. For example, density 2.75
        // gives (2.75 * 4 + 0.5).toInt() = 11 px.
        if (position < count - 1) {
            outRect.right = (gap * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
        }
    }
}
