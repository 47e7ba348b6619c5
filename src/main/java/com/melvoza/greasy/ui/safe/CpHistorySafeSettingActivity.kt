package com.melvoza.greasy.ui.safe

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.activity.viewModels
import com.melvoza.greasy.ActivityStateObserver
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.BaseActivityObserver
import com.melvoza.greasy.GreasyUtils.setLightStatusBar
import com.melvoza.greasy.GreasyUtils.setOnSingleClick
import com.melvoza.greasy.databinding.ActivityCpHistorySafeSettingBinding
import com.melvoza.greasy.ui.dialog.LoadingDialog
import com.melvoza.greasy.ui.history.viewmodel.CpHistoryViewModel
import com.jeremyliao.liveeventbus.LiveEventBus

class CpHistorySafeSettingActivity : BaseActivity(), CompoundButton.OnCheckedChangeListener {

  private lateinit var binding: ActivityCpHistorySafeSettingBinding
  private val viewModel: CpHistoryViewModel by viewModels()
  private val tipDialog by lazy {
    LoadingDialog.LoadingDialogFactory.create(this)
  }
  private var isLockEnabled = false

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setLightStatusBar(true)
    binding = ActivityCpHistorySafeSettingBinding.inflate(layoutInflater)
    setContentView(binding.root)

    refreshLockUi()

    binding.ivBtnBack.setOnSingleClick { finish() }
    binding.switchView.setOnCheckedChangeListener(this)

    binding.llCpHistoryCodedLock.setOnSingleClick {
      startActivity(Intent(this, CpHistoryCodedLockModifyActivity::class.java))
    }

    LiveEventBus.get<Any>("openCpHistoryCodedLock")
      .observe(this, BaseActivityObserver(this, 4))

    LiveEventBus.get<Any>("modifyCpHistoryCodedLock")
      .observe(this, ActivityStateObserver(this, 6))
  }

  private fun refreshLockUi() {
    // Re-enable first so that an error from an earlier fetch does not leave the controls disabled.
    binding.switchView.isEnabled = true
    binding.llCpHistoryCodedLock.isEnabled = true
    viewModel.fetchCodeLock(
      checkResultCallback = { enabled ->
        isLockEnabled = enabled
        if (enabled) {
          // isLockEnabled is set before this, so the listener sees a matching state and starts no
          // activity.
          binding.switchView.isChecked = true
          binding.llCpHistoryCodedLock.visibility = View.VISIBLE
          binding.textTitle.text = "已设置"
        } else {
          binding.switchView.isChecked = false
          binding.llCpHistoryCodedLock.visibility = View.GONE
          binding.textTitle.text = "未设置"
        }
      },
      errorCallback = { errMsg ->
        binding.switchView.isEnabled = false
        binding.llCpHistoryCodedLock.isEnabled = false
        tipDialog.displayMessage(errMsg, 3, 2000)
      }
    )
  }

  override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
    // A null view cannot be matched by id, so it is ignored.
    buttonView ?: return
    when (buttonView.id) {
      binding.switchView.id -> {
        if (isChecked) {
          // Act only when the switch disagrees with the known lock state. For example, checking
          // the switch while no lock is set opens the setup screen.
          if (!isLockEnabled) {
            val intent = Intent(this, CpHistoryCodedLockSettingActivity::class.java)
              .putExtra("isCloseCodedLock", false)
            startActivity(intent)
          }
        } else {
          // Unchecking while a lock exists opens the same screen with isCloseCodedLock set to
          // true.
          if (isLockEnabled) {
            val intent = Intent(this, CpHistoryCodedLockSettingActivity::class.java)
              .putExtra("isCloseCodedLock", true)
            startActivity(intent)
          }
        }
      }
    }
  }

  companion object {
    const val requestCode: Int = 0
  }
}
