/*
 * Shows a processing-failure message when preparing the chooser's image fails.
 */
package com.melvoza.greasy.ui.dynamic.activity

class ProcessFailAction(private val activity: DynamicShareActivity) : () -> Unit {
    override fun invoke() {
        activity.tipDialog.displayMessage("处理失败", 3, 2000L)
    }
}
