/*
 * Click handler for the share buttons, chosen by shareType. A value of 0 sends the video straight
 * to one fixed app's share screen through an explicit component, and any other value offers it
 * through the system chooser. Both paths need the video file ready. When it is not, the activity
 * generates it first, the success and failure callbacks for that path take over, and this click
 * sends nothing.
 */
package com.melvoza.greasy.ui.gift.activity

import android.content.Intent
import android.view.View
import com.netease.nim.uikit.common.util.file.FileUtil

internal class GiftShareClickListener(
    private val activity: GiftShareActivity,
    private val shareType: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (shareType) {
            0 -> {
                if (activity.isVideoReady()) {
                    // The content URI authority is the runtime package name plus ".file.provider",
                    // so it must match a declared file provider authority.
                    val imageUri = FileUtil.file2Uri(
                        activity,
                        activity.packageName + ".file.provider",
                        activity.videoFile
                    )

                    val shareIntent = Intent()
                    shareIntent.action = Intent.ACTION_SEND

                    // 添加包名和类名
                    shareIntent.setClassName(
                        "com.tencent.mm",
                        "com.tencent.mm.ui.tools.ShareImgUI"
                    )

                    shareIntent.type = "video/*"
                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri)
                    // With an explicit class name, startActivity throws ActivityNotFoundException
                    // when that app is not installed.
                    activity.startActivity(shareIntent)

                } else {
                    activity.generateShareImage(
                        GiftShareVideoSuccess(activity),
                        GiftShareVideoFailure(activity)
                    )
                }
            }

            else -> {
                if (activity.isVideoReady()) {
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    val imageUri = FileUtil.file2Uri(
                        activity,
                        activity.packageName + ".file.provider",
                        activity.videoFile
                    )
                    shareIntent.type = "video/*"
                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri)
                    // Lets whichever app the user picks read the content URI.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    activity.startActivity(Intent.createChooser(shareIntent, "分享到"))
                } else {
                    activity.generateShareImage(
                        GiftShareChooserSuccess(activity),
                        GiftShareChooserFailure(activity)
                    )
                }
            }
        }


    }
}
