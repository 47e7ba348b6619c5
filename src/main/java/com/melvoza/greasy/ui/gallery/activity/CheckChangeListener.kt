/*
 * Routes a checkbox change to one of two screens, picked by callbackType. Type 0 stores the
 * checked state as the import screen's isOrigin flag, which the import step later passes to the
 * compressor as keepOriginal. Other types ask the NIM mix-push service to enable or disable push
 * and hand the outcome to NotifyRequestCallback.
 */
package com.melvoza.greasy.ui.gallery.activity

import android.widget.CompoundButton
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.ui.safe.NotifyRequestCallback
import com.melvoza.greasy.ui.safe.NotifySettingActivity
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.mixpush.MixPushService

internal class CheckChangeListener(
    private val host: BaseActivity,
    private val callbackType: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when(callbackType) {
            0 -> {
                val activity = host as SystemGalleryImportActivity
                activity.isOrigin = isChecked
            }
            else -> {
                val activity = host as NotifySettingActivity
                NIMClient.getService(MixPushService::class.java).enable(isChecked)
                        .setCallback(NotifyRequestCallback(activity, isChecked))
            }
        }
    }
}
