/*
 * Shares the prepared image to Wechat friends through ShareSDK as a single image path, after
 * closing the progress dialog.
 */
package com.melvoza.greasy.ui.dynamic.activity

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat

class WechatShareAction(private val activity: DynamicShareActivity) : () -> Unit {
    override fun invoke() {
        activity.tipDialog.dismiss()
        val platform = ShareSDK.getPlatform(Wechat.NAME)
        // Set before share so the result reaches the activity's listener methods.
        platform.platformActionListener = activity
        // 创建分享参数
        val shareParams = Platform.ShareParams()
        shareParams.setActivity(activity)
        shareParams.setImagePath(activity.shareImage?.absolutePath)
        shareParams.shareType = Platform.SHARE_IMAGE
        platform.share(shareParams)
    }
}
