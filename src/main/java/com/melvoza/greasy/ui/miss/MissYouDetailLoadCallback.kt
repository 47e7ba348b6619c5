/*
 * Handles the response that loads one record for the detail screen. On code 100 it puts the record
 * at the current adapter position, then requests the neighbouring records through the activity's
 * loadPrevious and loadNext. Otherwise it shows the failure in the tip dialog and sets a
 * DismissListener for when that dialog closes.
 */
package com.melvoza.greasy.ui.miss

import com.melvoza.greasy.http.api.model.MissYouRecord
import com.melvoza.greasy.http.error.ExceptionHandle
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.session.dialog.DismissListener
import com.melvoza.greasy.util.BaseRx2Subscriber

class MissYouDetailLoadCallback(private val activity: MissYouDetailActivity, private val recordId: Long) : BaseRx2Subscriber<Any?>() {

    override fun onSuccess(result: Any?) {
        val baseResult = result as BaseResult<*>?
        with(activity) {
            if (baseResult != null && baseResult.code == 100) {
                tipDialog.dismiss()
                val currentPosition = currentPosition
                val missYouRecord = baseResult.data as MissYouRecord?
                mAdapter.apply {
                    // Both flags follow only whether this record came back; a null record clears
                    // both and leaves the list entry unchanged.
                    hasPrevious = missYouRecord != null
                    hasNext = missYouRecord != null
                    if (missYouRecord != null) records[currentPosition] = missYouRecord
                    notifyDataSetChanged()
                }
                MissYouDetailActivity.loadPrevious(activity, recordId)
                MissYouDetailActivity.loadNext(activity, recordId)
            } else {
                // A null result or any code other than 100 lands here, and the server message is
                // shown for 3000 ms.
                tipDialog.displayMessage(baseResult?.msg, 4, 3000L)
                tipDialog.setOnDismissListener(DismissListener(this, 2))
            }
        }
    }

    override fun onError(error: Throwable) {
        super.onError(error)
        activity.apply {
            tipDialog.displayMessage(ExceptionHandle.handleException(error).msg, 3, 4000L)
            tipDialog.setOnDismissListener(DismissListener(this, 2))
        }
    }
}
