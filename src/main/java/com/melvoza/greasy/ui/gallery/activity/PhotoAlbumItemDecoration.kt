/*
 * Spaces a two-column album grid: only the outer side of each column gets a horizontal inset, and
 * items in the first row get a tall top gap.
 */
package com.melvoza.greasy.ui.gallery.activity

import android.graphics.Rect
import android.view.View
import androidx.annotation.Px
import androidx.recyclerview.widget.RecyclerView
import com.melvoza.greasy.GreasyApp

class PhotoAlbumItemDecoration : RecyclerView.ItemDecoration() {

    private val spanCount = 2

    /**
     * Converts 9 dp to pixels and rounds; at density 3.0, 27.5 becomes 27.
     */
    @Px
    private val itemSpacing =
        (9 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val itemPosition = parent.getChildAdapterPosition(view)
        // Even positions are the left column and odd positions the right one. For example,
        // position 4 gets a left inset and position 5 a right inset.
        val spanPosition = itemPosition % spanCount
        if (spanPosition == 0) outRect.left = itemSpacing
        if (spanPosition == 1) outRect.right = itemSpacing
        // Only positions 0 and 1 get the 76 dp top gap, which is 228 px at density 3.0.
        if (itemPosition < spanCount) outRect.top = (76 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
    }

}
