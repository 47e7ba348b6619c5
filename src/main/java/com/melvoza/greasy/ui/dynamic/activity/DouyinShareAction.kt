/*
 * Shares the prepared poster image to Douyin through ShareSDK with fixed hashtags, and sends the
 * result to the activity's listener callbacks.
 */
package com.melvoza.greasy.ui.dynamic.activity

import cn.sharesdk.douyin.Douyin
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.ShareSDK

class DouyinShareAction(private val activity: DynamicShareActivity) : () -> Unit {
    override fun invoke() {
        // Closes the preparing dialog before the SDK takes over.
        activity.tipDialog.dismiss()
        val platform = ShareSDK.getPlatform(Douyin.NAME)
        platform.platformActionListener = activity
        val shareParams = Platform.ShareParams()
        shareParams.setActivity(activity)
        shareParams.setHashtags(arrayOf("来呀腻歪呀", "爱呀爱呀", "吧唧吧唧"))
        // Douyin takes an image array here; it holds one entry, the path of activity.shareImage.
        shareParams.setImageArray(arrayOf(activity.shareImage?.absolutePath))
        shareParams.shareType = Platform.SHARE_IMAGE
        platform.share(shareParams)
    }
}
