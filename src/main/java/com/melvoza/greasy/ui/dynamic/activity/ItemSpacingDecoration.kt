/*
 * Sets left and right offsets for the share row: the first item gets 14dp on its left, other items
 * get 23dp on their right, and the last item gets 14dp on its right.
 */
package com.melvoza.greasy.ui.dynamic.activity

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.melvoza.greasy.GreasyApp

class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        with(outRect) {
            val index = parent.getChildAdapterPosition(view)
            val itemCount = state.itemCount
            // Example at density 2.0 with five items: index 0 gets left 28px and right 46px,
            // indexes 1 to 3 get right 46px, and index 4 gets right 28px. With a single item the
            // first branch wins, so its right offset is 23dp.
            when {
                index == 0 -> {
                    left = (14 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
                    right = (23 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
                }
                index < itemCount - 1 -> {
                    right = (23 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
                }
                else -> {
                    right = (14 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
                }
            }
        }
    }
}
