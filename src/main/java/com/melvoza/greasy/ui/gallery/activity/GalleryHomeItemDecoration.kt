/*
 * Spaces the rows of a RecyclerView: every item except the first gets 6dp above it, and the last
 * item also gets 6dp below it, so the list ends with a gap.
 */
package com.melvoza.greasy.ui.gallery.activity

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.melvoza.greasy.util.ScreenUtils
import com.melvoza.greasy.GreasyApp

class GalleryHomeItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val pos = parent.getChildAdapterPosition(view)
        // Branches are tried in order, so with a single item, position 0 wins and no bottom gap is
        // added. At density 3, 6dp becomes 18.5, which truncates to 18px.
        when (pos) {
            0 -> {
                outRect.top = (0 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
            }
            parent.adapter!!.itemCount - 1 -> {
                outRect.top = (6 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
                outRect.bottom = (6 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
            }
            else -> {
                outRect.top = (6 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
            }
        }
    }

}
