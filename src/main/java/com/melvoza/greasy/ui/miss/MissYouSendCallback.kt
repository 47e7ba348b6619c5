package com.melvoza.greasy.ui.miss

import android.support.v4.media.b_2
import androidx.appcompat.app.d_2
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.util.BaseRx2Subscriber
import com.jeremyliao.liveeventbus.LiveEventBus

class MissYouSendCallback(private val activity: MissYouActivity) : BaseRx2Subscriber<Any?>() {

    override fun onSuccess(result: Any?) {
        (result as BaseResult<*>?)?.let {
            with(activity) {
                // Code 100 is success. The event is posted before finish() so that listeners learn
                // of the send while this screen closes.
                if (it.code == 100) {
                    LiveEventBus.get("missYouSendSuccess").post(true)
                    mTipDialog.dismiss()
                    finish()
                } else mTipDialog.showTip(b_2.b(it, null, 2, null), 4, 3000L)
            }
        }
    }

    override fun onError(error: Throwable) {
        super.onError(error)
        val tree = y8.a_2.a
        tree.g("MissYouActivity")
        tree.b(error)
        d_2.f(error, activity.mTipDialog, 3, 3000L)
    }
}
