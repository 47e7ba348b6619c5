/*
 * Observes a LiveData stream and, based on caseId, casts the observer's target to one specific
 * activity type and the emitted value to Boolean before reacting. Cases 0 to 3 and the fallback
 * branch reload or refresh their screen only when the value is true. Cases 4 and 5 sync a switch
 * with the value whatever it is. The caseId must match the activity actually passed in, and the
 * value must be a non-null Boolean, or the casts throw.
 */
package com.melvoza.greasy

import androidx.lifecycle.Observer
import com.melvoza.greasy.persistence.database.getCurrentUser
import com.melvoza.greasy.ui.account.activity.AccountCenterActivity
import com.melvoza.greasy.ui.gallery.activity.GalleryPhotoActivity
import com.melvoza.greasy.ui.gallery.activity.PhotoAlbumActivity
import com.melvoza.greasy.ui.safe.CpHistorySafeSettingActivity
import com.melvoza.greasy.ui.safe.SafeFlags
import com.melvoza.greasy.ui.safe.SettingActivity
import com.melvoza.greasy.ui.todo.activity.TodoActivity
import com.melvoza.greasy.ui.upload.activity.ToastDialog
import com.netease.nim.uikit.common.util.sys.NetworkUtil
import app.network.UploadWork

/* 用于BaseActivity及其子子类 */
class BaseActivityObserver(
        val target: BaseActivity,
        val caseId: Int
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (caseId) {
            0 -> {
                val activity = target as MainActivity
                val success = value as Boolean
                if (success) {
                    // Scrolls the list back to the top before asking the view model to refresh, so
                    // the new data appears from the first item.
                    activity.binding.contentMainBinding.recyclerView.smoothScrollToPosition(0)
                    activity.mainViewModel.refresh()
                }
            }
            1 -> {
                val accountCenterActivity = target as AccountCenterActivity
                val success = value as Boolean
                if (success) {
                    accountCenterActivity.loadData()
                }
            }
            2 -> {
                val activity = target as GalleryPhotoActivity
                val success = value as Boolean
                if (success) {
                    // After the refresh, an upload is queued only when the network is reachable,
                    // but the ToastDialog is shown in both cases.
                    activity.viewModel.onRefresh(activity.cpHistoryId, activity.isCpHistoryData)
                    // 开始上传任务
                    if (NetworkUtil.isNetAvailable(activity)) {
                        UploadWork.enqueueUpload(activity, UploadWork.createUploadRequest())
                    }
                    ToastDialog(activity).show()
                }
            }
            3 -> {
                val photoAlbumActivity = target as PhotoAlbumActivity
                val success = value as Boolean
                if (success) {
                    photoAlbumActivity.loadData()
                }
            }
            4 -> {
                val cpHistorySafeSettingActivity = target as CpHistorySafeSettingActivity
                val set = value as Boolean
                // The listener is removed before isChecked is set and reattached afterwards, so
                // this programmatic change does not fire the activity's own check-change handler.
                cpHistorySafeSettingActivity.binding.switchView.setOnCheckedChangeListener(null)
                cpHistorySafeSettingActivity.binding.switchView.isChecked = set
                cpHistorySafeSettingActivity.binding.switchView.setOnCheckedChangeListener(cpHistorySafeSettingActivity)
                cpHistorySafeSettingActivity.refreshLockUi()
            }
            5 -> {
                val activity = target as SettingActivity
                val set = value as Boolean
                // A true value means the gesture lock was turned off: the flag is cleared, the
                // per-user key is nulled (userId 42 gives "start_lock_42") with a synchronous
                // commit, and the switch is unchecked.
                if (set) {
                    //清除手势密码设置标记和本地保存的密码
                    SafeFlags.safeEnabled = false
                    getCurrentUser()?.let {
                        val key = String.format("%s_%s", "start_lock", it.userId)
                        appPreferences.edit().putString(key, null).commit()
                    }
                    activity.binding.secondSwitch.isChecked = false
                } else {
                    activity.binding.secondSwitch.isChecked = true
                }
                activity.setupGestureLockSwitch()
            }
            else -> {
                val todoActivity = target as TodoActivity
                val success = value as Boolean
                if (success) {
                    todoActivity.loadData()
                }
            }
        }
    }
}
