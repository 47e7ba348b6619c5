/*
 * Shares the prepared image to QQ through ShareSDK as a single image path, after closing the
 * progress dialog.
 */
package com.melvoza.greasy.ui.dynamic.activity

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.tencent.qq.QQ

class QqShareAction(private val activity: DynamicShareActivity) : () -> Unit {
    override fun invoke() {
        activity.tipDialog.dismiss()

        val platform = ShareSDK.getPlatform(QQ.NAME)
        // Set before share so the result reaches the activity's onComplete, onError or onCancel.
        platform.platformActionListener = activity

        val shareParams = Platform.ShareParams()
        shareParams.setActivity(activity)
        shareParams.setImagePath(activity.shareImage?.absolutePath)
        shareParams.shareType = Platform.SHARE_IMAGE
        platform.share(shareParams)
    }
}
