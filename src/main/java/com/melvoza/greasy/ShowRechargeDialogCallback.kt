/*
 * Opens a recharge package dialog for the activity whenever it is invoked, ignoring the
 * CustomDialog that is passed in.
 */
package com.melvoza.greasy

import com.melvoza.greasy.ui.dialog.CustomDialog
import com.melvoza.greasy.ui.pay.dialog.RechargePackageDialog

/*
 * 显示充值对话框
 */
class ShowRechargeDialogCallback(private val activity: MainActivity) :
    (CustomDialog) -> kotlin.Unit {

    override fun invoke(it: CustomDialog) {
        RechargePackageDialog.Factory.create(activity).show()
    }
}
