/*
 * Adds vertical spacing around each row of a RecyclerView, giving the first and last rows a wider
 * outer gap.
 */
package com.melvoza.greasy.ui.upload.fragment

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.melvoza.greasy.GreasyApp

class TransferCompleteItemDecoration : RecyclerView.ItemDecoration()  {
    // 10dp spacing at the outer edges of the list, 5dp between items
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Is -1 (NO_POSITION) for a view not yet bound, which falls to the else branch.
        val position = parent.getChildAdapterPosition(view)
        // The branches are checked in order, so a list with a single row takes the first-row
        // branch.
        when(position){
            0->{
                // Converts dp to whole pixels by rounding; at density 2.75, 10dp gives 27.5 + 0.5
                // = 28px and 5dp gives 14.25, which becomes 14px.
                outRect.top = (10 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
                outRect.bottom= (5 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
            }
            parent.adapter?.itemCount!!.minus(1)->{
                outRect.top = (5 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
                outRect.bottom= (10 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
            }
            else -> {
                outRect.top = (5 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
                outRect.bottom= (5 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
            }
        }
    }
}
