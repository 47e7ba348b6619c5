/*
 * Turns an activity into a CustomDialog callback that opens the recharge package dialog.
 */
package com.melvoza.greasy.ui.dynamic.activity

import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.ui.dialog.CustomDialog
import com.melvoza.greasy.ui.pay.dialog.RechargePackageDialog

class RechargeDialogOpener(private val activity: BaseActivity) : (CustomDialog) -> Unit {

    /**
     * Each call creates and shows a new dialog for this activity.
     */
    override fun invoke(it: CustomDialog) {
        RechargePackageDialog.Factory.create(activity).show()
    }
}
