/*
 * Fills the slot before the current position in the detail adapter from a neighbour-record
 * response and sets hasPrevious by whether a record came back. A null record clears the flag but
 * still refreshes that slot, and codes other than 100 are ignored.
 */
package com.melvoza.greasy.ui.miss

import com.melvoza.greasy.http.api.model.MissYouRecord
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.util.BaseRx2Subscriber

class PreviousRecordCallback(private val activity: MissYouDetailActivity) : BaseRx2Subscriber<Any?>() {

    override fun onSuccess(result: Any?) {
        (result as BaseResult<*>?)?.let {
            if (it.code == 100) activity.apply {
                val position = currentPosition - 1
                val missYouRecord = it.data as MissYouRecord?
                mAdapter.apply {
                    hasPrevious = missYouRecord != null
                    if (missYouRecord != null) records[position] = missYouRecord
                    notifyItemChanged(position)
                }
            }
        }
    }
}
