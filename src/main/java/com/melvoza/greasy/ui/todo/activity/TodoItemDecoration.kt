/*
 * Item decoration that gives each RecyclerView item left and right insets of 12 and a bottom inset
 * of 14, with no top inset, each converted to pixels.
 */
package com.melvoza.greasy.ui.todo.activity

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.melvoza.greasy.util.ScreenUtils
import com.melvoza.greasy.GreasyApp

class TodoItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // These values are dp; each is multiplied by a display density and rounded by adding 0.5
        // before truncating, so 12 at density 2.75 gives 33.5, which becomes 33.
        val paddingLeftRight = 12
        val paddingBottom = 14
        outRect.set(
            (paddingLeftRight * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt(),
            0,
            (paddingLeftRight * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt(),
            (paddingBottom * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
        )
    }
}
