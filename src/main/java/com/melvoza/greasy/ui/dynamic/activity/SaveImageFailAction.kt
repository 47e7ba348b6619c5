/*
 * Shows a save-failure message when preparing the image to save fails.
 */
package com.melvoza.greasy.ui.dynamic.activity

class SaveImageFailAction(private val activity: DynamicShareActivity) : () -> Unit {
    override fun invoke() {
        activity.tipDialog.displayMessage("图片保存失败", 3, 2000L)
    }
}
