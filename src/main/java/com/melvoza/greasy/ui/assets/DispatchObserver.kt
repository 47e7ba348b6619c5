/*
 * Passes a LiveData value to one page or dialog, with the integer kind given at construction
 * choosing both the class that target is cast to and the action to take.
 */
package com.melvoza.greasy.ui.assets

import androidx.lifecycle.Observer
import com.melvoza.greasy.ui.gallery.activity.GalleryHomeActivity
import com.melvoza.greasy.ui.gallery.activity.PhotoAlbumPhotoListActivity
import com.melvoza.greasy.ui.gallery.dialog.GalleryMediaAddToEventDialog
import com.melvoza.greasy.ui.listen.activity.ListenAudioActivity
import com.melvoza.greasy.ui.safe.SettingActivity

// 多个页面共用的观察者，kind 决定处理逻辑
class DispatchObserver(
    private val target: Any,
    private val kind: Int,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // Kinds 0 to 3 act only on true. Kind 4 passes the boolean through either way. Any other
        // kind ignores the value and refreshes a SettingActivity.
        when (kind) {
            0 -> {
                // Target must be the class that matches the kind, and value must be a Boolean;
                // otherwise the cast throws ClassCastException.
                val activity = target as MyAssetsActivity
                val flag = value as Boolean
                if (flag) {
                    // The swipe indicator is shown before the type-0 request, so the page shows
                    // loading until the result observer clears it.
                    activity.binding.swipeRefreshLayout.isRefreshing = true
                    activity.viewModel.onRefresh(0)
                }
            }
            1 -> {
                val activity = target as GalleryHomeActivity
                val flag = value as Boolean
                if (flag) {
                    activity.viewModel.onRefresh(activity.historyId, activity.historyData)
                }
            }
            2 -> {
                val activity = target as PhotoAlbumPhotoListActivity
                val flag = value as Boolean
                if (flag) activity.viewModel.onRefresh()
            }
            3 -> {
                val dialog = target as GalleryMediaAddToEventDialog
                val flag = value as Boolean
                if (flag) {
                    dialog.loadEvents()
                }
            }
            4 -> {
                val activity = target as ListenAudioActivity
                val flag = value as Boolean
                activity.updateListenState(flag)
            }
            else -> {
                val activity = target as SettingActivity
                activity.refreshView()
            }
        }
    }
}
