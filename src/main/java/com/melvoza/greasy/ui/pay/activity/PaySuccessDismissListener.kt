/*
 * Finishes the recharge screen once the payment success dialog is dismissed.
 */
package com.melvoza.greasy.ui.pay.activity

import android.content.DialogInterface

class PaySuccessDismissListener(val activity: RechargeActivity) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        activity.finish()
    }

}
