/*
 * Applies a switch's checked state by type: 0 enables or disables the image picker of
 * PostEventGridImagePickerActivity, and any other type asks the NIM push service whether
 * notifications hide their detail.
 */
package com.melvoza.greasy.ui.dynamic.activity

import android.widget.CompoundButton
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.ui.safe.HideContentRequestCallback
import com.melvoza.greasy.ui.safe.NotifySettingActivity
import com.netease.nimlib.sdk.InvocationFuture
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.mixpush.MixPushService

class SettingToggleListener(
    private val activity: BaseActivity,
    val type: Int
) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        when (type) {
            0 -> {
                val mActivity = activity as PostEventGridImagePickerActivity
                mActivity.imagePicker.enabled = isChecked
            }
            else -> {
                val mActivity: NotifySettingActivity = activity as NotifySettingActivity
                val service = NIMClient.getService(MixPushService::class.java)
                // If the service or the returned future is null, the change is not sent and no
                // callback is set.
                if (service != null) {
                    val invokeFuture: InvocationFuture<Void?>? =
                            service.setPushShowNoDetail(isChecked)
                    // The callback is given the activity and the requested state.
                    invokeFuture?.setCallback(HideContentRequestCallback(mActivity, isChecked))
                }
            }
        }

    }
}
