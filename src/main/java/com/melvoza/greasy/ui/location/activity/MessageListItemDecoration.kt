/*
 * Adds a 12dp top gap above every item of a message RecyclerView.
 */
package com.melvoza.greasy.ui.location.activity

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.melvoza.greasy.GreasyApp

class MessageListItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // At density 2.0, the gap below is 24 + 0.5, truncated to 24 pixels.
        super.getItemOffsets(outRect, view, parent, state)

        // 12dp converted to pixels, rounded
        outRect.top = (12 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
    }
}
