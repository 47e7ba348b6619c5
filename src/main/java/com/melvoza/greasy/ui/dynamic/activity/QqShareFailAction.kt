/*
 * Shows an image-generation failure message when preparing the QQ share fails.
 */
package com.melvoza.greasy.ui.dynamic.activity

class QqShareFailAction(private val activity: DynamicShareActivity) : () -> Unit {
    override fun invoke() {
        activity.tipDialog.displayMessage("图片生成失败", 3, 2000L)
    }
}
