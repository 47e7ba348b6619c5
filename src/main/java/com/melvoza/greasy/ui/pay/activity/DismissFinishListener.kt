/*
 * Closes the given recharge screen whenever the dialog it is attached to is dismissed.
 */
package com.melvoza.greasy.ui.pay.activity

import android.content.DialogInterface

class DismissFinishListener(val activity: RechargeActivity) : DialogInterface.OnDismissListener{
    override fun onDismiss(di: DialogInterface?) {
        activity.finish()
    }
}
