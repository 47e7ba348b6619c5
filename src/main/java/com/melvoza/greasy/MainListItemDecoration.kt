/*
 * Adds extra spacing to the main list: a top gap at adapter position 1 when the notify header view
 * isn't inside the adapter's header layout, and a bottom gap under the last item.
 */
package com.melvoza.greasy

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class MainListItemDecoration(val activity: MainActivity) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,//矩形四个方向边距
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {

        super.getItemOffsets(outRect, view, parent, state)

        val position = parent.getChildAdapterPosition(view)

        val itemCount = state.getItemCount()
        if (position == 1) {
            val isContain = activity.mainAdapter.headerLayout?.indexOfChild(activity.mNotifyHeaderView)
            // indexOfChild gives -1 only when the view isn't a child; if the header layout is
            // null, isContain is null and no gap is added.
            if (isContain == -1) {
                // dp is turned into px with +0.5 so the result rounds to the nearest pixel; at
                // density 3, 16dp gives (48 + 0.5).toInt() = 48px.
                val density = GreasyApp.instance.resources.displayMetrics.density
                outRect.top = (density * 16 + 0.5f).toInt()
            }
        }

        if (position == itemCount - 1) {
            // At density 2, 65dp gives 130px; with a single item, position 0 gets this bottom gap.
            outRect.bottom = (GreasyApp.instance.resources.displayMetrics.density * 65 + 0.5f).toInt()
        }

    }

}
