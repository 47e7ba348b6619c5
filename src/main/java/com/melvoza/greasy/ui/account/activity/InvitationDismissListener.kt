/*
 * When the dialog it is set on closes, it posts true to enterInvitationCodeSuccess and then
 * finishes the given activity.
 */
package com.melvoza.greasy.ui.account.activity

import android.content.DialogInterface
import com.jeremyliao.liveeventbus.LiveEventBus

internal class InvitationDismissListener(private val activity: EnterInvitationCodeActivity): DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        LiveEventBus.get<Boolean>("enterInvitationCodeSuccess").post(true)
        activity.finish()
    }
}
