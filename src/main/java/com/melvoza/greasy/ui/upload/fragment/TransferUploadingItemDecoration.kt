/*
 * Pads each row of the uploading list vertically, with a wider gap before the first row and after
 * the last row.
 */
package com.melvoza.greasy.ui.upload.fragment

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.melvoza.greasy.GreasyApp

class TransferUploadingItemDecoration : RecyclerView.ItemDecoration()  {
    // 10dp spacing at the outer edges of the list, 5dp between items
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // When there is one row, position 0 matches first, so it gets 10dp on top and 5dp below.
        when(position){
            0->{
                // The + 0.5f rounds dp to the nearest pixel; at density 3, 10dp is 30px and 5dp is
                // 15px.
                outRect.top = (10 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
                outRect.bottom= (5 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
            }
            // Compared with the adapter's current item count, so the row marked as last changes as
            // items are added or removed.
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
