/*
 * Builds the notification settings screen from four switches: notifications on or off, hidden push
 * content, ring and vibrate. Initial states come from user preferences and the stored status bar
 * notification config. The hide-content flag is sent back to the push service when it disagrees
 * with the service's current setting. Listeners are attached only after all switches hold their
 * stored values, and bindListeners(false) removes all four again. setNotifyEnabled saves the
 * notification flag and applies it to NIMClient.
 */
package com.melvoza.greasy.ui.safe

import android.os.Bundle
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.getUserPreferences
import com.melvoza.greasy.setLightStatusBar
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.databinding.ActivityNotifySettingBinding
import com.melvoza.greasy.ui.dialog.LoadingDialog
import com.melvoza.greasy.ui.dynamic.activity.SettingToggleListener
import com.melvoza.greasy.ui.gallery.activity.CheckChangeListener
import com.melvoza.greasy.util.NotificationConfigStore
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.StatusBarNotificationConfig
import com.netease.nimlib.sdk.mixpush.MixPushService

class NotifySettingActivity : BaseActivity() {

  lateinit var binding: ActivityNotifySettingBinding
  val tipDialog by lazy { LoadingDialog.LoadingDialogFactory.create(this) }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setLightStatusBar(true)
    binding = ActivityNotifySettingBinding.inflate(layoutInflater)
    setContentView(binding.root)

    // 第一个开关
    val toggle1 = getUserPreferences().getBoolean("sb_notify_toggle", true)
    // A missing key reads as true, so notifications start on.
    binding.firstSwitch.isChecked = toggle1

    // 第二个开关
    val config: StatusBarNotificationConfig? = NotificationConfigStore.loadConfig()
    val serverHide = NIMClient.getService(MixPushService::class.java)?.isPushShowNoDetail
    // Re-syncs only on a mismatch: hideContent true with serverHide false or null gives true ==
    // true and sends true; hideContent false with serverHide true gives false == false and sends
    // false; a null config skips the sync.
    if (config != null && config.hideContent == (serverHide != true)) {
      val hide = config.hideContent
      NIMClient.getService(MixPushService::class.java)
        ?.setPushShowNoDetail(hide)
        ?.setCallback(HideContentRequestCallback(this, hide))
    }
    // With no stored config the switch shows unchecked.
    binding.secondSwitch.isChecked = config?.hideContent ?: false

    // 第三个开关：振铃
    val ringToggle = getUserPreferences().getBoolean("KEY_RING_TOGGLE", true)
    binding.thirdSwitch.isChecked = ringToggle

    // 第四个开关：震动
    val vibrateToggle = getUserPreferences().getBoolean("KEY_VIBRATE_TOGGLE", true)
    binding.fourthSwitch.isChecked = vibrateToggle

    binding.ivBtnBack.setOnSingleClick { finish() }

    // Attached last so the isChecked assignments above do not fire the listeners.
    bindListeners(true)
  }

  fun bindListeners(enabled: Boolean) {
    if (enabled) {
      val allSuccessChange = CheckChangeListener(this, 1)
      binding.firstSwitch.setOnCheckedChangeListener(allSuccessChange)

      val receiveProgress = SettingToggleListener(this, 1)
      binding.secondSwitch.setOnCheckedChangeListener(receiveProgress)


      val ringChange = RingToggleListener()
      binding.thirdSwitch.setOnCheckedChangeListener(ringChange)

      val vibrateChange = VibrateToggleListener()
      binding.fourthSwitch.setOnCheckedChangeListener(vibrateChange)

    } else {
      binding.firstSwitch.setOnCheckedChangeListener(null)
      binding.secondSwitch.setOnCheckedChangeListener(null)
      binding.thirdSwitch.setOnCheckedChangeListener(null)
      binding.fourthSwitch.setOnCheckedChangeListener(null)
    }
  }

  companion object {
    fun setNotifyEnabled(activity: NotifySettingActivity, enabled: Boolean) {
      try {
        val edit = getUserPreferences().edit()
        edit.putBoolean("sb_notify_toggle", enabled)
        // commit writes synchronously, so the flag is saved before toggleNotification runs; an
        // exception from either step is only printed.
        edit.commit()
        NIMClient.toggleNotification(enabled)
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
  }
}
