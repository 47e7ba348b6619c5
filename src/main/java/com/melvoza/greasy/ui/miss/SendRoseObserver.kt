/*
 * Receives the reply to postMissYou and picks the next step. Errors are logged and turned into a
 * user message by ExceptionHandle. A code-100 reply with success posts missYouSendSuccess on
 * LiveEventBus and closes the screen. A code-100 reply without success opens a dialog: one button
 * confirms through SendRoseConfirmListener, which reuses this result, and the other opens
 * recharging. Any other code shows the reply's msg.
 */
package com.melvoza.greasy.ui.miss

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import com.melvoza.greasy.http.api.model.MissYouSendRoseResult
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.ui.dialog.CustomDialog
import com.melvoza.greasy.util.BaseRx2Subscriber
import com.jeremyliao.liveeventbus.LiveEventBus

class SendRoseObserver(private val activity: MissYouActivity) : BaseRx2Subscriber<BaseResult<MissYouSendRoseResult>>() {
    override fun onError(e: Throwable) {
        super.onError(e)
        val logger = timber.log.Timber.Forest
        logger.tag("MissYouActivity")
        logger.e(e)
        // The text shown comes from ExceptionHandle.handleException, so the user sees its msg
        // rather than the raw exception.
        activity.tipDialog.displayMessage(com.melvoza.greasy.http.error.ExceptionHandle.handleException(e).msg, 3, 3000L)
    }

    override fun onSuccess(result: BaseResult<MissYouSendRoseResult>?) {
        // A null result is ignored, so nothing is shown and the tip dialog stays as it was.
        result?.let {
            if (it.code == 100) {
                // The waiting dialog is dismissed only for code 100. Other codes reuse it to show
                // msg.
                activity.tipDialog.dismiss()
                if (it.data.success) {
                    // Listeners of missYouSendSuccess receive true before this activity finishes.
                    LiveEventBus.get<Boolean>("missYouSendSuccess").post(true)
                    activity.finish()
                } else {
                    CustomDialog(activity).apply {
                        // The string templates turn a null failTitle or failTips into the text
                        // "null".
                        title = "${it.data.failTitle}"
                        message = "${it.data.failTips}"
                        // The negative button, labelled to send directly, confirms anyway with the
                        // serial number carried in this same result.
                        setNegativeButton(
                            SpannedString(SpannableStringBuilder().apply {
                                val color = Color.parseColor("#007aff")
                                val colorSpan = ForegroundColorSpan(color)
                                // The span runs from the length before the append to the length
                                // after it, so only the label is colored. For this empty builder
                                // that is 0 to 4.
                                val start = length
                                append("直接发送")
                                setSpan(
                                    colorSpan,
                                    start,
                                    length,
                                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                                )
                            }),
                            SendRoseConfirmListener(activity, result)
                        )
                        // The positive button, labelled to recharge roses, uses the same coloring
                        // and opens the recharge package dialog.
                        setPositiveButton(
                            SpannedString(SpannableStringBuilder().apply {
                                val color = Color.parseColor("#007aff")
                                val colorSpan = ForegroundColorSpan(color)
                                val start = length
                                append("充值玫瑰")
                                setSpan(
                                    colorSpan,
                                    start,
                                    length,
                                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                                )
                            }),
                            RechargeRoseListener(activity)
                        )
                    }.show()
                }
            } else {
                // Codes other than 100 show the reply's msg with displayMessage argument 4, where
                // errors use 3.
                activity.tipDialog.displayMessage(it.msg, 4, 3000L)
            }
        }
    }
}
