/*
 * Binds a phone number to a third-party login, identified by the key id and type read from the
 * intent extras, and returns the resulting user to the caller. A valid phone number enables the
 * send button, and sending requests an SMS code whose response is handled by SmsCodeBindObserver.
 * Completing the code input posts phone, code, key id, type and identity flag to the bind
 * endpoint, then logs into NIM with the returned user id and token. Only when the NIM login info
 * is valid does the activity finish with RESULT_OK and the user under "user"; every other outcome
 * shows a message in the shared loading dialog.
 */
package com.melvoza.greasy.ui.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import api.AccountApi
import app.net.crypto.ServiceFactory
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.addTextChangedCallback
import com.melvoza.greasy.databinding.ActivityThirdPartyLoginSmsCodeBindBinding
import com.melvoza.greasy.http.api.model.PostBindingThirdPartyLoginMobile
import com.melvoza.greasy.getIdentityId
import com.melvoza.greasy.isPhoneNumber
import com.melvoza.greasy.limitPhoneInput
import com.melvoza.greasy.loginNim
import com.melvoza.greasy.persistence.entity.User
import com.melvoza.greasy.setLightStatusBar
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.ui.dialog.LoadingDialog
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class ThirdPartyLoginSmsCodeBindActivity : BaseActivity() {
    internal lateinit var binding: ActivityThirdPartyLoginSmsCodeBindBinding
    private var loginType = 0
    /**
     * Stays empty when the intent has no extras, and is sent unchanged in the bind request.
     */
    private var keyId = ""
    /**
     * Not assigned in this class; onDestroy cancels whatever timer it holds so it stops with the
     * activity.
     */
    var countDownTimer: SmsCodeBindTimer? = null
    private val api = ServiceFactory.create<AccountApi>()
    /**
     * Created lazily on first use, so one dialog instance serves both the send and login steps.
     */
    val tipDialog by lazy { LoadingDialog.LoadingDialogFactory.create(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLightStatusBar(false)
        setContentView(ActivityThirdPartyLoginSmsCodeBindBinding.inflate(layoutInflater)
            .also { binding = it }.root
        )
        intent.extras?.let {
            keyId = it.getString(KEY_ID, "")
            loginType = it.getInt(KEY_TYPE, 0)
        }

        binding.ivBtnBack.setOnSingleClick { onBackPressed() }
        binding.phoneInput.addTextChangedCallback {
            // Re-checked on every edit, so the send button follows the validity of the current
            // text.
            binding.btnSendSmsCode.isEnabled = it.isPhoneNumber()
        }
        binding.phoneInput.limitPhoneInput()
        binding.btnSendSmsCode.setOnSingleClick {
            hideKeyboard()
            sendSmsCode(this)
        }
        // Tapping the title also sends a code, without the enabled check the button has.
        binding.titleText.setOnSingleClick {
            hideKeyboard()
            sendSmsCode(this)
        }
        // Each completed code entry starts a new bind request.
        binding.codeInput.setInputCompleteListener {
            submitBindLogin(this, it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
    }

    private fun hideKeyboard() {
        // Returns early if the service is unavailable; the type check guards the cast for the hide
        // call.
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) ?: return
        if (imm is InputMethodManager) {
            imm.hideSoftInputFromWindow(window?.decorView?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    companion object {
        const val KEY_ID = "key_id"
        const val KEY_TYPE = "key_type"

        private fun sendSmsCode(activity: ThirdPartyLoginSmsCodeBindActivity) {
            // Spaces are removed before validating, so spaced-out input is checked and sent as
            // plain digits.
            val phoneText = activity.binding.phoneInput.text.toString().replace(" ", "")
            // Needed because the title click reaches here regardless of the button's enabled
            // state.
            if (!phoneText.isPhoneNumber()) {
                activity.tipDialog.displayMessage("请填写正确的手机号码", 1, 2000)
                return
            }
            activity.tipDialog.displayText("正在发送验证码")

            val map = hashMapOf(
                "mobile" to phoneText
            )
            // The request runs on the io scheduler and the observer receives the result on the
            // main thread, where it can update views.
            activity.api
                .sendThirdPartyLoginCode(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SmsCodeBindObserver(activity))
        }

        private fun submitBindLogin(ac: ThirdPartyLoginSmsCodeBindActivity, smsCode: String) {
            ac.hideKeyboard()
            val loginPhone = ac.binding.phoneInput.text.toString().replace(" ", "")

            ac.tipDialog.displayText("登录中")
            // flag is set after construction; run returns the same object as the request body.
            val body = PostBindingThirdPartyLoginMobile(loginPhone, smsCode, ac.keyId, ac.loginType).run {
                flag = getIdentityId()
                this
            }

            // The bound user is only returned once the NIM login info turns out valid
            ac.api.bindThirdPartyLoginInfo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CallbackObserver(
                    { user: User ->
                        loginNim(user.userId.toString(), user.token!!,
                            { info ->
                                if (info.valid()) {
                                    // Dismissed before finishing so the dialog does not outlive
                                    // the activity.
                                    ac.tipDialog.dismiss()
                                    ac.setResult(Activity.RESULT_OK, Intent()
                                        .putExtra("user", user)
                                    )
                                    ac.finish()
                                } else {
                                    // NIM answered but the info is invalid, so the activity stays
                                    // open for another attempt.
                                    ac.tipDialog.displayMessage("登录无效", 4, 2000)
                                }
                            },
                            {
                                // Error callback from loginNim; its value is shown inline in the
                                // message.
                                ac.tipDialog.displayMessage("登录错误：$it", 4, 2000)
                            },
                            {
                                ac.tipDialog.displayMessage(it.message.toString(), 3, 2000)
                            }
                        )
                    },
                    { msg ->
                        ac.tipDialog.displayMessage(msg, 3, 2000)
                    })
                )
        }
    }
}
