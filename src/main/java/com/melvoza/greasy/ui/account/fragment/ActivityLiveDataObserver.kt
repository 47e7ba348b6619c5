/*
 * Reacts to LiveData emissions for several screens, picking the screen by the id given at
 * construction and casting the value to what that screen posts. Id 0 takes an Int and compares it
 * with the fragment's tab type. The other ids take a Boolean and act only on true, either
 * refreshing a gallery or album view model or relabelling a settings view. Any id outside 0 to 3,
 * including negative ids, falls to the SettingActivity branch.
 */
package com.melvoza.greasy.ui.account.fragment

import androidx.lifecycle.Observer
import com.melvoza.greasy.ui.gallery.activity.GalleryHomeActivity
import com.melvoza.greasy.ui.gallery.activity.GalleryPhotoActivity
import com.melvoza.greasy.ui.gallery.activity.PhotoAlbumPhotoListActivity
import com.melvoza.greasy.ui.safe.SettingActivity
import com.melvoza.greasy.ui.upload.activity.ToastDialog
import app.network.UploadWork
import com.netease.nim.uikit.common.util.sys.NetworkUtil

/**
 * Shared LiveData observer; [actionId] selects which handler of [target] runs.
 */
class ActivityLiveDataObserver(val target: Any,
                               val actionId: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (actionId) {
            0 -> {
                val fragment = target as NotifyMessageFragment
                val unreadCount = value as Int?
                if (unreadCount != null) {
                    if (fragment.tabType == unreadCount) {
                        fragment.viewModel.refreshTabEvent.value = null;
                    }
                }
            }

            1 -> {
                val activity = target as GalleryHomeActivity
                val aBooleanResponse = value as Boolean?
                if (aBooleanResponse!!) {
                    activity.viewModel.onRefresh(activity.historyId, activity.historyData)
                }
            }

            2 -> {
                val activity = target as GalleryPhotoActivity
                val aBooleanResponse = value as Boolean?
                if (aBooleanResponse!!) {
                    activity.viewModel.onRefresh(activity.cpHistoryId, activity.isCpHistoryData)
                }
            }

            3 -> {
                val activity = target as PhotoAlbumPhotoListActivity
                val aBooleanResponse = value as Boolean?
                if (aBooleanResponse!!) {
                    activity.viewModel.onRefresh();
                    // The upload work is enqueued only when a network is available, but the
                    // ToastDialog shows after the refresh either way.
                    if (NetworkUtil.isNetAvailable(activity)) {
                        UploadWork.enqueueUpload(activity, UploadWork.createUploadRequest())
                    }
                    ToastDialog(activity).show()
                }
            }

            else -> {
                val activity = target as SettingActivity
                val aBooleanResponse = value as Boolean?
                if (aBooleanResponse!!) {
                    activity.binding.phoneTextView.setText("修改密码")
                }
            }
        }
    }

}
