/*
 * Offers the prepared image to any app through the system share chooser, after closing the
 * progress dialog.
 */
package com.melvoza.greasy.ui.dynamic.activity

import android.content.Intent
import com.netease.nim.uikit.common.util.file.FileUtil

class ShareFileAction(private val activity: DynamicShareActivity) : () -> Unit {
    override fun invoke() {
        activity.tipDialog.dismiss()
        val intent = Intent("android.intent.action.SEND")
        val uri = FileUtil.file2Uri(activity, activity.packageName + ".file.provider", activity.shareImage)
        intent.type = "image/*"
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        // The read grant lets the chosen app open the content URI built with the package's
        // ".file.provider" authority.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(intent, "分享到"))
    }
}
