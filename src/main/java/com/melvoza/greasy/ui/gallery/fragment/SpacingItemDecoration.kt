/*
 * Gives every item with a valid adapter position a bottom gap of 7 dp rounded to pixels. Any other
 * view gets no gap.
 */
package com.melvoza.greasy.ui.gallery.fragment

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.melvoza.greasy.GreasyApp

/**
 * 列表项底部间距。
 */
internal class SpacingItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val itemCount = parent.adapter!!.itemCount
        // A view being removed reports position -1 and takes the zero branch. At density 3.0 the
        // gap is 21 + 0.5 = 21.5, truncated to 21 px.
        if (position >= 0 && position < itemCount) {
            outRect.bottom = (7 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
        } else {
            outRect.bottom = 0
        }
    }
}
