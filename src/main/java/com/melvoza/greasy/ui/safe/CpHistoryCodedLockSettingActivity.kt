/*
 * A screen that either sets a new lock code for the history page, entered twice and compared, or,
 * when started to close the lock, checks the code through the view model and then closes it. Each
 * completed entry from codeView goes to handlePasswordInput, which branches on the mode read in
 * onCreate. The result is posted on the "openCpHistoryCodedLock" LiveEventBus channel: false on
 * back, true after a successful set or close. The first entry and the remaining-attempt count live
 * only in this activity instance.
 */
package com.melvoza.greasy.ui.safe

import com.melvoza.greasy.logoutUser
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import app.location2.LocationSharingManager
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.setLightStatusBar
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.databinding.ActivityCpHistoryCodedLockSettingBinding
import com.melvoza.greasy.persistence.database.getDatabase
import com.melvoza.greasy.ui.dialog.LoadingDialog
import com.melvoza.greasy.ui.history.viewmodel.CpHistoryViewModel
import com.melvoza.greasy.ui.login.LoginActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.nim.uikit.common.ToastHelper

/**
 * CP历史页密码锁设置
 */
class CpHistoryCodedLockSettingActivity : BaseActivity() {

    private lateinit var binding: ActivityCpHistoryCodedLockSettingBinding

    private val viewModel by viewModels<CpHistoryViewModel>()

    /**
     * Built lazily, so the dialog is created on first use, when the activity already exists.
     */
    private val tipDialog: LoadingDialog by lazy {
        LoadingDialog.LoadingDialogFactory.create(this@CpHistoryCodedLockSettingActivity)
    }

    companion object

    /**
     * 历史页是否是要关闭密码锁
     */
    private var closingCodedLock = false

    // 首次输入的密码
    private var firstPassword: String? = null

    // 剩余输入次数
    private var remainingAttempts = 5

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setLightStatusBar(true)
        binding = ActivityCpHistoryCodedLockSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The extra defaults to false, so a start without it opens the setting flow.
        closingCodedLock = intent.getBooleanExtra("isCloseCodedLock", false)
        val actionName = if (closingCodedLock) "关闭密码锁" else "设置密码"
        binding.actionText.text = actionName

        binding.ivBtnBack.setOnSingleClick {
            // Posting false tells listeners the screen was left without a change.
            LiveEventBus.get<Any>("openCpHistoryCodedLock").post(false)
            finish()
        }

        binding.codeView.setInputCompleteListener { code ->
            handlePasswordInput(code)
        }
    }

    /**
     * 处理密码输入
     */
    fun handlePasswordInput(code: String) {
        if (closingCodedLock) {
            tipDialog.displayText("验证中")

            viewModel.verifyCodeLock(code, { success ->
                if (success) {
                    tipDialog.displayText("关闭中")

                    // Closing is requested only after verification succeeds, and the activity
                    // finishes only when the close call succeeds.
                    viewModel.closeCodeLock({
                        tipDialog.dismiss()
                        LiveEventBus.get<Any>("openCpHistoryCodedLock").post(true)
                        finish()
                    }, { error ->
                        tipDialog.displayMessage(error, 3, 2000L)
                    })
                } else {
                    tipDialog.dismiss()
                    // Starting at 5, the first wrong code shows 4 tries left, and the fifth wrong
                    // code brings the count to 0 and logs the user out.
                    remainingAttempts--

                    // 检查剩余输入次数
                    if (remainingAttempts <= 0) {
                        handleAccountFrozen()
                    } else {
                        // 显示剩余尝试次数
                        binding.tvCodedLockVerifyError.visibility = View.VISIBLE
                        binding.tvCodedLockVerifyError.text = "密码输入有误，还可以尝试${remainingAttempts}次"
                        binding.titleText.text = "输入密码"
                        // Clearing the field lets the completion listener fire again for the next
                        // full entry.
                        binding.codeView.clearAll()
                    }
                }
            }, { error ->
                tipDialog.displayMessage(error, 3, 2000L)
            })
        } else {
            when {
                // isEmpty treats null and an empty string alike, so this branch stores the first
                // entry.
                TextUtils.isEmpty(firstPassword) -> {
                    // 首次输入密码
                    firstPassword = code
                    binding.titleText.text = "确认密码"
                    binding.codeView.clearAll()
                }
                // The second entry must equal the stored first one before the code is sent to
                // settingCodeLock.
                TextUtils.equals(firstPassword, code) -> {
                    // 确认密码匹配
                    tipDialog.displayText("处理中")

                    viewModel.settingCodeLock(code, {
                        tipDialog.dismiss()
                        LiveEventBus.get<Any>("openCpHistoryCodedLock").post(true)
                        finish()
                    }, { error ->
                        tipDialog.displayMessage(error, 3, 2000L)
                    })
                }
                else -> {
                    // 密码不匹配，重置流程
                    firstPassword = null
                    ToastHelper.showToast(this, "密码不匹配请重新设置")
                    binding.titleText.text = "输入密码"
                    binding.codeView.clearAll()
                }
            }
        }
    }

    /**
     * 尝试次数用完，跳转登录页
     */
    private fun handleAccountFrozen() {
        // In the callback that logoutUser hands a user to, this method stops location sharing,
        // saves the user, opens the login screen and closes this one.
        logoutUser { user ->
            LocationSharingManager.getInstance().stopSharing(user)
            getDatabase().userDao.updateUser(user)
            LoginActivity.start(this, false)
            finish()
        }
    }
}
