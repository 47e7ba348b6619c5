/*
 * Runs a click as one fixed action, chosen by actionId. The same id also decides what type target
 * is cast to, so each caller must pass a matching target or the cast throws ClassCastException. An
 * id outside 0 to 3 falls through the when, and the click does nothing. Id 0 starts a WeChat
 * webpage share from RecommendFriendsShareDialog, id 1 starts login from LoginActivity, id 2 syncs
 * a checkbox on QuickLoginAdapter and id 3 hands off to MissYouShareActivity.shareToWeibo.
 */
package com.melvoza.greasy.ui.account.dialog

import android.view.View
import androidx.core.graphics.drawable.toBitmap
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat
import com.melvoza.greasy.R
import com.melvoza.greasy.ui.login.LoginActivity
import com.melvoza.greasy.ui.login.SecVerifyLoginCallback
import com.melvoza.greasy.ui.login.quickadapter.OneKeyLoginPageAdapter
import com.melvoza.greasy.ui.login.quickadapter.QuickLoginAdapter
import com.melvoza.greasy.ui.miss.MissYouShareActivity
import com.mob.secverify.SecVerify

// Click listener that runs one of several unrelated actions on the given target, selected by actionId.
class ActionClickListener(
    private val target: Any,
    private val actionId: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (actionId) {
            0 -> {
                with(target as RecommendFriendsShareDialog) {
                    tipDialog.displayMessage("准备中", 1, 8000)

                    val wechat = ShareSDK.getPlatform(Wechat.NAME)
                    // The dialog itself receives the share outcome, and its onComplete, onError
                    // and onCancel each post the matching runnable with CALLBACK_ID 0.
                    wechat.setPlatformActionListener(this)

                    val shareParams = Platform.ShareParams().apply {
                        setActivity(ownerActivity)
                        shareType = Platform.SHARE_WEBPAGE
                        url = shareUrl
                        // If the icon drawable can't be loaded, the safe call leaves imageData
                        // null instead of throwing.
                        imageData = context.getDrawable(R.mipmap.app_icon)?.toBitmap()
                        title = "[腻歪]专属邀请码$inviteCode"
                        text = "好友推荐使用[腻歪]-情侣的甜蜜工具"
                    }

                    wechat.share(shareParams)
                }
            }

            1 -> {
                with(target as LoginActivity) {
                    if (checkAgreement()) {
                        // Nothing happens when checkAgreement() returns false. One-key
                        // verification runs only when both flags are true, and otherwise the other
                        // login path starts.
                        if (secVerifySupported && secVerifyPending) {
                            // The adapter class is registered before verify is started.
                            SecVerify.setAdapterClass(OneKeyLoginPageAdapter::class.java)
                            tipDialog.displayText("请稍后")
                            SecVerify.verify(SecVerifyLoginCallback(this))
                        } else {
                            startOtherLogin()
                        }
                    }
                }
            }

            2 -> {
                with(target as QuickLoginAdapter) {
                    // Copies the checked state of agreementCheckbox onto agreementCheckBox, and
                    // only when agreementCheckBox is non-null.
                    if (agreementCheckBox != null) {
                        agreementCheckBox!!.isChecked = agreementCheckbox!!.isChecked
                    }
                }
            }

            3 -> {
                MissYouShareActivity.shareToWeibo(target as MissYouShareActivity)
            }

        }
    }

}
