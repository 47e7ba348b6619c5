/*
 * Posts the prepared image to SinaWeibo through ShareSDK with text made from a fixed prefix
 * followed by shareText, and reports the result to the activity.
 */
package com.melvoza.greasy.ui.dynamic.activity

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.sina.weibo.SinaWeibo

class WeiboShareAction(private val activity: DynamicShareActivity) : () -> Unit {
    override fun invoke() {
        activity.tipDialog.dismiss()
        val platform = ShareSDK.getPlatform(SinaWeibo.NAME)
        platform.platformActionListener = activity
        val shareParams = Platform.ShareParams()
        shareParams.setActivity(activity)
        // This is the only share action that sends text along with the image.
        shareParams.text = "腻歪呀${activity.shareText}"
        shareParams.setImagePath(activity.shareImage?.absolutePath)
        shareParams.shareType = Platform.SHARE_IMAGE
        platform.share(shareParams)
    }
}
