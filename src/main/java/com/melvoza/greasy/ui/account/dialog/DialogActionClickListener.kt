/*
 * Routes one click to a handler picked by the integer given at construction, and treats the stored
 * target as a different screen or dialog for each id. Ids 0 and 3 drive ShareSDK directly: 0
 * shares an invite link from a RecommendFriendsShareDialog to WeChat Moments, and 3 starts WeChat
 * authorization from LoginActivity. The other ids hand off to a method on their target. Whoever
 * builds the listener must pass a target whose type matches the id.
 */
package com.melvoza.greasy.ui.account.dialog

import android.view.View
import androidx.core.graphics.drawable.toBitmap
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments
import com.melvoza.greasy.ui.dialog.PermissionBeforeTipDialog
import com.melvoza.greasy.ui.dynamic.activity.DynamicShareActivity
import com.melvoza.greasy.ui.login.LoginActivity
import com.melvoza.greasy.ui.login.WechatAuthListener
import com.melvoza.greasy.ui.miss.MissYouShareActivity
import com.netease.nim.uikit.common.ToastHelper
import com.netease.nim.uikit.common.ui.dialog.NoPermissionTipDialog

/**
 * Shared click listener; [actionId] selects which handler of [target] runs.
 */
class DialogActionClickListener(val target: Any,
                                val actionId: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // Each branch casts target to its own type, so pairing an id with the wrong target throws
        // ClassCastException. Any id above 4 does nothing.
        when (actionId) {
            0 -> {
                val shareDialog = target as RecommendFriendsShareDialog
                shareDialog.tipDialog.displayMessage("准备中", 1, 8000L)
                // The dialog is set as the platform's action listener, so the share's success,
                // failure or cancel callbacks come back to it.
                val platform = ShareSDK.getPlatform(WechatMoments.NAME)
                platform.setPlatformActionListener(shareDialog)
                val params = Platform.ShareParams()
                params.setActivity(shareDialog.ownerActivity)
                params.setShareType(4)
                params.setUrl(shareDialog.shareUrl)
                val drawable = shareDialog.context.getDrawable(2131689478)
                // If the drawable lookup returns null, null image data is passed to the share
                // params.
                params.setImageData(drawable?.toBitmap())
                params.setTitle("[腻歪]邀请码" + shareDialog.inviteCode + "，您好友的推荐")
                platform.share(params)
            }

            1 -> (target as PermissionBeforeTipDialog).dismiss()
            2 -> (target as DynamicShareActivity).shareToWechat()
            3 -> {
                val activity = target as LoginActivity
                // When canLogin() returns false, the click is ignored.
                if (activity.canLogin()) {
                    try {
                        val platform = ShareSDK.getPlatform(Wechat.NAME)
                        platform.setPlatformActionListener(WechatAuthListener(activity))
                        // The stored account is removed before showUser, so authorization is asked
                        // for afresh. The result reaches WechatAuthListener.
                        platform.removeAccount(true)
                        platform.showUser(null)
                    } catch (e: Throwable) {
                        // Any Throwable raised while getting or calling the platform ends in this
                        // toast, so the click does not crash.
                        ToastHelper.showToast(activity, "微信授权登录不可用")
                    }
                }
            }

            4 -> MissYouShareActivity.shareToDouyin(target as MissYouShareActivity)
        }
    }

}
