/*
 * Scroll listener that keeps pull-to-refresh in step with the gallery home list's scroll state.
 */
package com.melvoza.greasy.ui.gallery.activity

import androidx.recyclerview.widget.RecyclerView

class GalleryHomeAlbumScrollListener(
    private val activity: GalleryHomeActivity,
) : RecyclerView.OnScrollListener() {
    /**
     * Refresh is disabled while dragging and re-enabled when idle, so a drag cannot trigger it;
     * settling leaves it unchanged.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        activity.binding.run {
            // Example: a drag followed by a fling disables refresh at the drag, leaves it off
            // while the list settles, and turns it back on when the list goes idle.
            when (newState) {
                // 滚动停止，恢复下拉刷新
                RecyclerView.SCROLL_STATE_IDLE -> refreshLayout.isEnabled = true
                // 用户正在拖拽，禁用下拉刷新
                RecyclerView.SCROLL_STATE_DRAGGING -> refreshLayout.isEnabled = false
            }
        }
    }
}
