/*
 * Runs a deferred UI action chosen by kind, casting receiver and argument to the types that kind
 * expects. Kinds 0 and 1 invoke a callback, 2 to 5 show a message in a tip or loading dialog, and
 * 6 passes a Throwable to AsrSpeech.notifyError; a mismatched receiver or argument throws
 * ClassCastException.
 */
package com.melvoza.greasy.ui.account.activity

import com.melvoza.greasy.http.api.model.BindThirdPartyLogin
import com.melvoza.greasy.http.error.ResponseThrowable
import com.melvoza.greasy.ui.dynamic.activity.DynamicDetailActivity
import com.melvoza.greasy.ui.dynamic.activity.DynamicShareActivity
import com.melvoza.greasy.ui.dynamic.dialog.DynamicMessageInputPanelDialog
import com.melvoza.greasy.ui.gift.activity.GiftShareActivity
import com.melvoza.greasy.util.iflytek.AsrSpeech
import java.io.Serializable

internal class ErrorDispatchRunnable (private val receiver: Any?, private val argument: Serializable?, private val kind: Int) : Runnable{
    override fun run() {
        // A kind outside 0 to 6 matches no branch and does nothing.
        when (kind) {
            // This uses the ResponseThrowable's msg, while kinds 2 and 4 use its message.
            0 -> (receiver as (String) -> Unit).invoke((argument as ResponseThrowable).msg)
            1 -> (receiver as (BindThirdPartyLogin?) -> Unit).invoke(argument as BindThirdPartyLogin?)
            2 -> with(receiver as DynamicDetailActivity) {
                tipDialog.displayMessage((argument as ResponseThrowable).message, 3, 3000)
            }
            3 -> with(receiver as DynamicShareActivity) {
                // Kinds 3 and 5 take the text as a plain String argument.
                tipDialog.displayMessage(argument as String, 4, 4000)
            }
            4 -> (receiver as DynamicMessageInputPanelDialog).apply {
                loadingDialog.displayMessage((argument as ResponseThrowable).message, 3, 3000)
            }
            5 -> with(receiver as GiftShareActivity) {
                tipDialog.displayMessage(argument as String, 4, 4000)
            }
            6 -> AsrSpeech.notifyError(receiver as AsrSpeech, argument as Throwable)
        }
    }
}
