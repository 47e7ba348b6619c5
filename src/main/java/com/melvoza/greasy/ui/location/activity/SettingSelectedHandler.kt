/*
 * Closes the setting dialog first, then applies the chosen state through toggleLocationShare.
 */
package com.melvoza.greasy.ui.location.activity

import com.melvoza.greasy.ui.location.dialog.WhereLocationSettingDialog

internal class SettingSelectedHandler(private val activity: WhereLocationActivity) : (WhereLocationSettingDialog, Int) -> Unit {
    override fun invoke(dialog: WhereLocationSettingDialog, state: Int) {
        dialog.dismiss()

        activity.toggleLocationShare(state)
    }
}
