/*
 * Re-applies the top bar style on every scroll event, so the bar follows the list's current scroll
 * position.
 */
package com.melvoza.greasy

import androidx.recyclerview.widget.RecyclerView

class MainScrollListener(private val activity: MainActivity) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        activity.updateTopBarStyle(recyclerView)
    }
}
