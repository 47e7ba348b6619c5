/*
 * Fills the activity's counters from a summary response: on code 100 it stores the info, passes
 * today's count and the current address to updateCountAndAddress, and writes the total count to a
 * label, using 0 when the data is null.
 */
package com.melvoza.greasy.ui.miss

import com.melvoza.greasy.http.api.model.MissYouInfo
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.util.BaseRx2Subscriber

class MissYouInfoCallback(private val activity: MissYouActivity) : BaseRx2Subscriber<Any?>() {

    override fun onSuccess(result: Any?) {
        (result as BaseResult<*>?)?.let {
            with(activity) {
                if (it.code == 100) {
                    missYouInfo = it.data as MissYouInfo?
                    updateCountAndAddress(missYouInfo?.todayNum ?: 0, missYouBean.address)
                    binding.tvMissYouLabel.text = (missYouInfo?.totalNum ?: 0).toString()
                } else tipDialog.displayMessage(it.msg, 4, 3000L)
            }
        }
    }
}
