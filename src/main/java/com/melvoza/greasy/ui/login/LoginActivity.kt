package com.melvoza.greasy.ui.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.MainActivity
import com.melvoza.greasy.R
import com.melvoza.greasy.databinding.ActivityLoginBinding
import com.melvoza.greasy.http.api.model.PostThirdPartyLoginInfo
import com.melvoza.greasy.persistence.database.getDatabase
import com.melvoza.greasy.persistence.entity.User
import com.melvoza.greasy.setLightStatusBar
import com.melvoza.greasy.ui.account.dialog.ActionClickListener
import com.melvoza.greasy.ui.account.dialog.DialogActionClickListener
import com.melvoza.greasy.ui.dialog.LoadingDialog
import api.AccountApi
import app.net.crypto.ServiceFactory
import com.mob.secverify.SecVerify
import com.mob.secverify.common.exception.VerifyException
import com.netease.nim.uikit.common.ToastHelper
import timber.log.Timber

/**
 * 登录入口: 本机号码一键登录, 微信登录, 其他方式(短信验证码、密码、注册、忘记密码)在 OtherLoginActivity.
 */
class LoginActivity : BaseActivity() {
    lateinit var binding: ActivityLoginBinding

    val api: AccountApi = ServiceFactory.create(AccountApi::class.java)

    val tipDialog: LoadingDialog by lazy { LoadingDialog.LoadingDialogFactory.create(this) }

    // 一键登录是否可用, 以及预取号是否成功(预取号在 onCreate 发起)
    var secVerifySupported = true
    var secVerifyPending = false

    // 微信授权后得到的三方信息, 绑定手机号时使用
    var thirdPartyInfo: PostThirdPartyLoginInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLightStatusBar(true)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.loginText.movementMethod = LinkMovementMethod.getInstance()
        binding.loginText.setText(R.string.login_agreement_tips)
        // 一键登录
        binding.phoneText.setOnClickListener(ActionClickListener(this, 1))
        // 微信登录
        binding.passwordText.setOnClickListener(DialogActionClickListener(this, 3))
        if (secVerifySupported) {
            SecVerify.preVerify(LoginPreVerifyCallback(this))
        }
    }

    // 是否勾选了用户协议与隐私政策
    fun checkAgreement(): Boolean {
        if (binding.agreementCheck.isChecked) {
            return true
        }
        ToastHelper.showToast(this, "请先阅读并勾选用户协议和隐私政策")
        return false
    }

    fun canLogin(): Boolean = checkAgreement()

    // 其他登录方式
    fun startOtherLogin() {
        startActivityForResult(Intent(this, OtherLoginActivity::class.java), REQUEST_OTHER_LOGIN)
    }

    // 三方登录后绑定手机号
    fun startSmsCodeBind() {
        val info = thirdPartyInfo ?: return
        startActivityForResult(
            Intent(this, ThirdPartyLoginSmsCodeBindActivity::class.java)
                .putExtra("key_id", info.unionId)
                .putExtra("key_type", info.thirdPartType),
            REQUEST_SMS_CODE_BIND
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK || data == null) {
            return
        }
        val user = data.getSerializableExtra("user") as User? ?: return
        onLoginSuccess(user)
    }

    /**
     * The signed-in user is stored; its profile is completed first when incomplete, otherwise the
     * home screen opens.
     */
    fun onLoginSuccess(user: User) {
        tipDialog.dismiss()
        getDatabase().userDao.insertUser(user)
        SecVerify.finishOAuthPage()
        if (!user.isInfoCompletion) {
            startActivity(Intent(this, LoginUserInfoCompletionActivity::class.java).putExtra("user", user))
        } else {
            startActivity(Intent(this, MainActivity::class.java))
        }
        finish()
    }

    companion object Launcher {
        private const val REQUEST_OTHER_LOGIN = 0x10
        private const val REQUEST_SMS_CODE_BIND = 0x11

        /**
         * isBackPressed false: opened after a sign-out, with the screens behind it cleared.
         */
        @JvmStatic
        @JvmOverloads
        fun start(context: Context, isBackPressed: Boolean = true) {
            val intent = Intent(context, LoginActivity::class.java).putExtra("isBackPressed", isBackPressed)
            if (!isBackPressed || context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            context.startActivity(intent)
        }

        @JvmStatic
        fun launch(context: Context, isBackPressed: Boolean) = start(context, isBackPressed)

        @JvmStatic
        fun logVerifyException(e: VerifyException) {
            Timber.tag("LoginActivity").e(e)
        }
    }
}

/** IM login of a signed-in user succeeded: the sign-in completes. */
internal class LoginNimSuccess(private val activity: LoginActivity, private val user: User) :
    (com.netease.nimlib.sdk.auth.LoginInfo) -> Unit {
    override fun invoke(info: com.netease.nimlib.sdk.auth.LoginInfo) {
        activity.onLoginSuccess(user)
    }
}

internal class LoginNimFail(private val activity: LoginActivity) : (Int) -> Unit {
    override fun invoke(code: Int) {
        activity.tipDialog.displayMessage("登录错误：$code", LoadingDialog.TAG_DIALOG_STATE_ERROR, 2000L)
    }
}

internal class LoginNimError(private val activity: LoginActivity) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        activity.tipDialog.displayMessage(e.message ?: "登录异常", LoadingDialog.TAG_DIALOG_STATE_ERROR, 2000L)
    }
}
