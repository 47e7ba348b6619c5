/*
 * Reacts to LiveData or event-bus values for several screens, using kind to choose how target and
 * the incoming value are cast. Kinds 0 and 1 act only on true, kind 2 reloads regardless of value,
 * kind 3 syncs a like state, and any other kind handles a payment result.
 */
package com.melvoza.greasy.ui.account.activity

import androidx.lifecycle.Observer
import com.melvoza.greasy.http.api.model.MissYouRecord
import com.melvoza.greasy.http.api.model.PayResult
import com.melvoza.greasy.ui.dynamic.dialog.PostEventChooseEventDialog
import com.melvoza.greasy.ui.listen.activity.ListenAudioActivity
import com.melvoza.greasy.ui.miss.MissYouRecordActivity
import com.melvoza.greasy.ui.pay.activity.RechargeActivity
import com.melvoza.greasy.ui.pay.activity.DismissFinishListener
import com.jeremyliao.liveeventbus.LiveEventBus

// Shared observer; kind tells which owner target is and which branch runs.
class ActivityEventObserver(
    val target: Any,
    val kind: Int
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> (target as UpgradeVipActivity).let {
                if (value as Boolean) it.finish()
            }
            1 -> (target as PostEventChooseEventDialog).let {
                if (value as Boolean) it.loadEvents()
            }
            2 -> (target as ListenAudioActivity).viewModel.reLoadMyListenAudioData()
            3 -> (target as MissYouRecordActivity).let {
                // A null record is ignored; otherwise every adapter item with the same id copies
                // its likeState and is redrawn at that position.
                val record = value as MissYouRecord?
                if (record != null) {
                    it.getAdapter().data.forEachIndexed { pos, item ->
                        if ((item as MissYouRecord).id == record.id) {
                            item.likeState = record.likeState
                            it.getAdapter().notifyItemChanged(pos)
                        }
                    }
                }
            }
            else -> (target as RechargeActivity).let { activity ->
                val payResult = value as PayResult
                // Status -2 shows a cancellation message, -1 an error message, 0 a success
                // message, and any other code shows the result's memo text.
                when (payResult.status!!.toInt()) {
                    -2 -> activity.tipDialog.displayMessage("取消支付", 4, 3000L)
                    -1 -> activity.tipDialog.displayMessage("支付异常", 3, 3000L)
                    0 -> {
                        activity.tipDialog.displayMessage("支付成功", 2, 1500L)
                        // Finishing is tied to the tip dialog's dismissal, so the success message
                        // stays visible for its 1500 ms first.
                        activity.tipDialog.setOnDismissListener(DismissFinishListener(activity))
                        // Posts true on the "pSuccess" channel so other observers can react to the
                        // successful payment.
                        LiveEventBus.get<Any>("pSuccess").post(true)
                    }
                    else -> activity.tipDialog.displayMessage(payResult.memo, 3, 3000L)
                }
            }
        }
    }
}
