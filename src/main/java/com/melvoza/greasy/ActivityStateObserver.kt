/*
 * Turns one observed value into an action on a specific screen, chosen by the type code given at
 * construction and reached by casting the shared BaseActivity to that screen's class. Codes 0 to 5
 * act only when the value is true, code 6 acts on any value, and every other code expects a
 * String. Each registration must pair a code with its own activity, or the cast throws.
 */
package com.melvoza.greasy

import androidx.lifecycle.Observer
import com.melvoza.greasy.ui.account.activity.AccountCenterActivity
import com.melvoza.greasy.ui.account.activity.MyMessageActivity
import com.melvoza.greasy.ui.dynamic.activity.DynamicListActivity
import com.melvoza.greasy.ui.gallery.activity.GalleryHomeActivity
import com.melvoza.greasy.ui.gallery.activity.GalleryPhotoActivity
import com.melvoza.greasy.ui.safe.CpHistorySafeSettingActivity
import com.melvoza.greasy.ui.safe.SettingActivity
import com.melvoza.greasy.ui.upload.activity.ToastDialog
import com.netease.nim.uikit.common.util.sys.NetworkUtil
import kotlin.text.Regex
import app.network.UploadWork

class ActivityStateObserver(private val activity: BaseActivity, private val type: Int) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when(type) {
            0 -> {
                // A null or non-Boolean value throws here, as it does in codes 1 to 5.
                if (t as Boolean) {
                    (activity as MainActivity).displayBackground()
                }
            }
            1 -> {
                if (t as Boolean) {
                    (activity as AccountCenterActivity).loadData()
                }
            }
            2 -> {
                if (t as Boolean) {
                    (activity as MyMessageActivity).viewModel.onRefresh()
                }
            }
            3 -> {
                if (t as Boolean) {
                    (activity as DynamicListActivity).viewModel.onRefresh(activity.eventId)
                }
            }
            4 -> {
                if (t as Boolean) {
                    (activity as GalleryHomeActivity).viewModel.onRefresh(activity.historyId, activity.historyData)
                    // The upload is enqueued only when the network is available, but the dialog
                    // below is shown either way.
                    if (NetworkUtil.isNetAvailable(activity)) {
                        UploadWork.enqueueUpload(activity, UploadWork.createUploadRequest())
                    }
                    ToastDialog(activity).show()
                }
            }
            5 -> {
                if (t as Boolean) {
                    (activity as GalleryPhotoActivity).viewModel.onRefresh(activity.cpHistoryId, activity.isCpHistoryData)
                }
            }
            6 -> {
                (activity as CpHistorySafeSettingActivity).refreshLockUi()
            }
            else -> {
                // The replacement keeps the first three and last four digits of an eleven-digit
                // run and masks the middle four, so 13812345678 becomes 138****5678; an empty
                // string leaves the text view unchanged.
                if ((t as String).isNotEmpty()) {
                    (activity as SettingActivity).binding.firstValueTextView.setText(Regex("(\\d{3})\\d{4}(\\d{4})").replace(t, "$1****$2"))
                }
            }
        }
    }
}
