/*
 * Finishes a send: on code 100 it posts true on the missYouSendSuccess event channel, closes the
 * tip dialog and ends the activity. Any other code shows the server message, and a failed request
 * is logged under the MissYouActivity tag and shown as a message.
 */
package com.melvoza.greasy.ui.miss

import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.util.BaseRx2Subscriber
import com.jeremyliao.liveeventbus.LiveEventBus

class MissYouSendCallback(private val activity: MissYouActivity) : BaseRx2Subscriber<Any?>() {

    override fun onSuccess(result: Any?) {
        (result as BaseResult<*>?)?.let {
            with(activity) {
                if (it.code == 100) {
                    LiveEventBus.get<Boolean>("missYouSendSuccess").post(true)
                    tipDialog.dismiss()
                    finish()
                } else tipDialog.displayMessage(it.msg, 4, 3000L)
            }
        }
    }

    override fun onError(error: Throwable) {
        super.onError(error)
        val tree = timber.log.Timber.Forest
        tree.tag("MissYouActivity")
        tree.e(error)
        activity.tipDialog.displayMessage(com.melvoza.greasy.http.error.ExceptionHandle.handleException(error).msg, 3, 3000L)
    }
}
