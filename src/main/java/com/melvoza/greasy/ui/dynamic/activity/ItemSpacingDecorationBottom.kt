package com.melvoza.greasy.ui.dynamic.activity

import util.ScreenUtils
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.melvoza.greasy.GreasyApp

class ItemSpacingDecorationBottom:RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        val itemCount = state.itemCount
        // Rounds dp to the nearest pixel, e.g. 7 dp at density 2.75 gives 19.75, truncated to 19
        // px.
        outRect.right = (7 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
        outRect.top = (5 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
        // The bottom gap is twice the top one, the reverse of ItemSpacingDecorationTop.
        outRect.bottom = (10 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
        // Wider outer margin before the first item and after the last one
        if (position == 0) {
            outRect.left = (12 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
        }else if (position == itemCount - 1) {
            outRect.right = (12 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
        }
    }
}
