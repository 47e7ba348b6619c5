/*
 * A dialog button callback that ignores the clicked dialog and opens a recharge package dialog for
 * the activity.
 */
package com.melvoza.greasy.ui.miss

import com.melvoza.greasy.ui.dialog.CustomDialog
import com.melvoza.greasy.ui.pay.dialog.RechargePackageDialog

class RechargeRoseListener(private val activity: MissYouActivity) : (CustomDialog) -> Unit {
    override fun invoke(it: CustomDialog) {
        RechargePackageDialog.Factory.create(activity).show()
    }
}
