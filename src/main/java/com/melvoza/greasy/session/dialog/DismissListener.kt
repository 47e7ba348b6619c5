/*
 * Runs a follow-up action when a dialog closes, picked by kind: 0 dismisses a
 * SessionComplaintDialog, 1 passes a CancellationAccountActivity to
 * CancellationResultCallback.cancelAccount, 2 presses back on a MissYouDetailActivity, and any
 * other value finishes a ChangePasswordActivity.
 */
package com.melvoza.greasy.session.dialog

import android.content.DialogInterface
import com.melvoza.greasy.ui.account.activity.CancellationAccountActivity
import com.melvoza.greasy.ui.account.activity.CancellationResultCallback
import com.melvoza.greasy.ui.miss.MissYouDetailActivity
import com.melvoza.greasy.ui.safe.ChangePasswordActivity

/**
 * 消失监听，按 kind 对 target 执行对应操作
 */
class DismissListener(
    private val target: Any,
    private val kind: Int,
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        // target must have the type its kind expects, or the cast throws ClassCastException.
        when (kind) {
            0 -> (target as SessionComplaintDialog).dismiss()
            1 -> CancellationResultCallback.cancelAccount(target as CancellationAccountActivity)
            2 -> (target as MissYouDetailActivity).onBackPressed()
            else -> (target as ChangePasswordActivity).finish()
        }
    }
}
