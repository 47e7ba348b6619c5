/*
 * Runs a change-passcode flow on one code input view: each completed code is verified as the old
 * code through the view model, then taken as a new code, then matched against a second entry
 * before it is saved. Three fields hold the progress between inputs: oldCodeVerified,
 * remainingAttempts and pendingPassword. Too many wrong old codes logs the user out and opens the
 * login screen. A successful save posts true on the "modifyCpHistoryCodedLock" event and closes
 * the screen.
 */
package com.melvoza.greasy.ui.safe

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.databinding.ActivityCpHistoryCodedLockModifyBinding
import com.melvoza.greasy.logoutUser
import com.melvoza.greasy.persistence.database.getDatabase
import com.melvoza.greasy.setLightStatusBar
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.ui.dialog.LoadingDialog
import com.melvoza.greasy.ui.history.viewmodel.CpHistoryViewModel
import com.melvoza.greasy.ui.login.LoginActivity
import app.location2.LocationSharingManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.nim.uikit.common.ToastHelper

class CpHistoryCodedLockModifyActivity : BaseActivity() {
    companion object {
        @JvmField
        public val DEFAULT_VALUE: Int = 0
    }

    private lateinit var binding: ActivityCpHistoryCodedLockModifyBinding
    private val viewModel: CpHistoryViewModel by viewModels()

    /**
     * The loading dialog is created on first use and shared by the verify and save requests.
     */
    private val tipDialog: LoadingDialog by lazy {
        LoadingDialog.LoadingDialogFactory.create(this)
    }

    /**
     * Holds the first entry of the new code until it is confirmed; null or empty means no new code
     * has been taken yet.
     */
    private var pendingPassword: String? = null

    /**
     * 是否已验证老密码
     */
    private var oldCodeVerified = false

    /**
     * 剩余可尝试次数
     */
    private var remainingAttempts = 5


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLightStatusBar(true)
        binding = ActivityCpHistoryCodedLockModifyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.ivBtnBack.setOnSingleClick { finish() }
        // Each completed code goes to handleCodeInput, which picks the stage from the state
        // fields.
        binding.codeView.setInputCompleteListener { code -> handleCodeInput(code) }
    }

    fun handleCodeInput(code: String) {
        if (!oldCodeVerified) {
            tipDialog.displayText("验证中")
            viewModel.verifyCodeLock(
                code, {
                    tipDialog.dismiss()
                    if (it) {
                        oldCodeVerified = true
                        binding.tvCodedLockVerifyError.visibility = View.GONE
                        binding.titleText.text = "输入新密码"
                        binding.codeView.clearAll()
                    } else {
                        // Starting from 5, the first wrong code leaves 4 shown to the user, and
                        // the fifth wrong code reaches 0 and logs out.
                        remainingAttempts--
                        if (remainingAttempts <= 0) {
                            // 尝试次数用尽，退出登录
                            logoutUser {
                                // The logout callback stops location sharing for the returned
                                // user, stores that user, then opens login and closes this screen.
                                LocationSharingManager.getInstance().stopSharing(it)
                                getDatabase().userDao.updateUser(it)
                                LoginActivity.launch(this, false)
                                finish()
                            }
                        } else {
                            binding.tvCodedLockVerifyError.visibility = View.VISIBLE
                            binding.tvCodedLockVerifyError.text = "密码输入有误，还可以尝试${remainingAttempts}次"
                            binding.titleText.text = "输入旧密码"
                            binding.codeView.clearAll()
                        }
                    }
                }, {
                    // A request error only shows the message; it neither clears the input nor uses
                    // up an attempt.
                    tipDialog.displayMessage(it, 3, 2000)
                }
            )
        } else {
            // TextUtils.isEmpty treats null and an empty string alike, so either one means this is
            // the first entry of the new code.
            if (TextUtils.isEmpty(pendingPassword)) {
                pendingPassword = code
                binding.titleText.text = "验证新密码"
                binding.codeView.clearAll()
            } else {
                if (TextUtils.equals(pendingPassword, code)) {
                    tipDialog.displayText("处理中")
                    viewModel.settingCodeLock(
                        code, {
                            tipDialog.dismiss()
                            // Listeners are told of the change before the screen finishes.
                            LiveEventBus.get<Any>("modifyCpHistoryCodedLock").post(true)
                            finish()
                        }, {
                            tipDialog.displayMessage(it, 3, 2000)
                        }
                    )
                } else {
                    // A mismatch drops only the pending new code, so the old code stays verified
                    // and the flow restarts at new-code entry.
                    pendingPassword = null
                    ToastHelper.showToast(this, "密码不匹配请重新设置")
                    binding.titleText.text = "输入新密码"
                    binding.codeView.clearAll()
                }
            }
        }
    }
}
