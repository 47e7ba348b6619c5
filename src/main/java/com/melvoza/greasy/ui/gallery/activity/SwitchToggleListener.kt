/*
 * One checked-change listener shared by two screens, chosen by kind. Kind 0 copies the switch
 * state into the import preview's isOrigin. Any other kind syncs the setting screen's gesture
 * password lock.
 */
package com.melvoza.greasy.ui.gallery.activity

import android.widget.CompoundButton
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.ui.safe.SettingActivity

//开关事件监听器
class SwitchToggleListener(private val activity: BaseActivity, private val kind: Int) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (kind) {
            0 -> {
                activity as SystemGalleryImportPreviewActivity
                activity.isOrigin = isChecked
            }
            else -> {
                activity as SettingActivity
                activity.run {
                    // Nothing happens when accountSetting is null. updateGesturePasswordLock runs
                    // only when the switch state differs from setting.locate, so a state that
                    // already matches makes no call.
                    accountSetting?.let { setting ->
                        if (isChecked) {
                            if (!setting.locate) {
                                updateGesturePasswordLock(true)
                            }
                        } else {
                            if (setting.locate) {
                                updateGesturePasswordLock(false)
                            }
                        }
                    }
                }
            }
        }
    }
}
