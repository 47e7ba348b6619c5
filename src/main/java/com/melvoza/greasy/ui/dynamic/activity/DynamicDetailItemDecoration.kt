package com.melvoza.greasy.ui.dynamic.activity

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.melvoza.greasy.GreasyApp
import util.ScreenUtils

class DynamicDetailItemDecoration: RecyclerView.ItemDecoration() {

    /**
     * Adds 4dp above and below and 3.5dp at the sides, rounded to the nearest pixel. At density 3
     * that is 12px and 11px (10.5 + .5).
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.top = (4f * GreasyApp.instance.resources.displayMetrics.density + .5f).toInt()
        outRect.bottom = (4f * ScreenUtils.getDisplayMetrics().density + .5f).toInt()
        outRect.left = (3.5f * ScreenUtils.getDisplayMetrics().density + .5f).toInt()
        outRect.right = (3.5f * ScreenUtils.getDisplayMetrics().density + .5f).toInt()
    }

}
