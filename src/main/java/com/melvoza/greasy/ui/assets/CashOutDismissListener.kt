/*
 * When the tip dialog is dismissed, starts binding the third-party account that the chosen
 * cash-out method needs: cash type 1 binds WeChat and 4 binds Alipay, and any other type does
 * nothing.
 */
package com.melvoza.greasy.ui.assets

import android.content.DialogInterface
import cn.sharesdk.alipay.friends.Alipay
import cn.sharesdk.wechat.friends.Wechat

internal class CashOutDismissListener(
    private val activity: MyAssetsCashOutActivity,
    private val item: MyAssetsCashOutActivity.CashOut
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        // Cleared first so that later dismissals of the shared dialog don't start another bind.
        activity.tipDialog.setOnDismissListener(null)

        when (item.cashType) {
            1 -> {
                activity.startThirdPartyBind(
                    Wechat.NAME,
                    WechatBindCallback(activity)
                )
            }
            4 -> {
                activity.startThirdPartyBind(
                    Alipay.NAME,
                    AlipayBindCallback(activity)
                )
            }
        }
    }
}
