/*
 * Builds a webpage share for Sina Weibo from the dialog's share URL, invite code and app icon, and
 * sends it through ShareSDK. The dialog itself is set as the platform action listener, so success,
 * error and cancel results go to it and not to this class.
 */
package com.melvoza.greasy.ui.account.dialog

import android.view.View
import androidx.core.graphics.drawable.toBitmap
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.sina.weibo.SinaWeibo
import com.melvoza.greasy.R

/**
 * The Weibo entry of [RecommendFriendsShareDialog] (its listener was a merged lambda whose body is
 * lost): shares the invite link like the dialog's WeChat and QQ entries, results back to the dialog.
 */
class WeiboShareClickListener(private val shareDialog: RecommendFriendsShareDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        shareDialog.tipDialog.displayMessage("准备中", 1, 8000)
        val platform = ShareSDK.getPlatform(SinaWeibo.NAME)
        // The listener must be set before share is called, or the dialog would not hear the result
        // of this share.
        platform.setPlatformActionListener(shareDialog)
        val params = Platform.ShareParams()
        params.setActivity(shareDialog.ownerActivity)
        params.setShareType(Platform.SHARE_WEBPAGE)
        params.setUrl(shareDialog.shareUrl)
        // A null drawable gives null image data here; the share is still sent.
        params.setImageData(shareDialog.context.getDrawable(R.mipmap.app_icon)?.toBitmap())
        params.setTitle("[腻歪]专属邀请码" + shareDialog.inviteCode)
        params.setText("好友推荐使用[腻歪]-情侣的甜蜜工具")
        platform.share(params)
    }
}
