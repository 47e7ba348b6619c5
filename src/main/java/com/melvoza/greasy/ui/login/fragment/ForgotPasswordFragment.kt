/*
 * Resets a forgotten password: the user requests an SMS code for a phone number, then submits
 * phone, new password and code to reset and log in. Both buttons validate input, report through
 * tipDialog, and run AccountApi calls on the io scheduler with results delivered on the main
 * thread. A returned user is logged into NIM, and only a valid login is published to the
 * activity-shared LoginViewModel.
 */
package com.melvoza.greasy.ui.login.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import api.AccountApi
import com.melvoza.greasy.addTextChangedCallback
import com.melvoza.greasy.databinding.FragmentForgotPasswordBinding
import com.melvoza.greasy.isPhoneNumber
import com.melvoza.greasy.limitPhoneInput
import com.melvoza.greasy.loginNim
import com.melvoza.greasy.persistence.entity.User
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.ui.account.dialog.DialogShareClickListener
import com.melvoza.greasy.ui.dialog.LoadingDialog
import app.net.crypto.ServiceFactory
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class ForgotPasswordFragment : LoginBaseFragment() {
    /**
     * Scoped to the host activity, so the user set here is visible to the activity and to other
     * fragments that share it.
     */
    private val loginViewModel: LoginViewModel by activityViewModels()

    lateinit var binding: FragmentForgotPasswordBinding

    private val apiService = ServiceFactory.create(AccountApi::class.java)

    var countDownTimer: SendCodeTimer? = null

    override fun onDetach() {
        super.onDetach()
        // Cancels any pending countdown so it does not keep ticking after the fragment leaves its
        // activity.
        this.countDownTimer?.cancel()
    }

    companion object {

        /**
         * Enables btnLogin only when editText holds a phone number and secondEditText is
         * non-empty; the SMS code field is not checked here, only later by the click handler.
         */
        private fun refreshLoginButton(fragment: ForgotPasswordFragment) {
            fragment.binding.run {
                val phoneFilled = editText.text?.toString()?.let { it.isPhoneNumber() }!!
                val passwordFilled = phoneFilled && secondEditText.text?.let { it.length > 0 }!!
                when {
                    phoneFilled && passwordFilled -> btnLogin.isEnabled = true
                    else -> btnLogin.isEnabled = false
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentForgotPasswordBinding.inflate(inflater, container, false)
        return binding.root
    }

    lateinit var tipDialog: LoadingDialog

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be set before any click handler runs, since every branch below reports through this
        // lateinit dialog.
        tipDialog = LoadingDialog.LoadingDialogFactory.create(requireContext())

        binding.run {

            imageView.setOnClickListener(DialogShareClickListener(this@ForgotPasswordFragment, 5))

            editText.addTextChangedCallback { refreshLoginButton(this@ForgotPasswordFragment) }
            editText.limitPhoneInput()

            secondEditText.addTextChangedCallback {
                refreshLoginButton(this@ForgotPasswordFragment)
            }


            textView.setOnSingleClick {
                // Spaces are stripped before validation, so an input like "138 1234 5678" is
                // checked and sent as "13812345678".
                val phone = editText.text.toString().replace(" ", "")
                val phoneViable = phone.isPhoneNumber()
                if (!phoneViable) {
                    tipDialog.displayMessage("请填写正确的手机号码", 1, 2000)
                } else {
                    tipDialog.displayText("正在发送验证码")
                    val requestParams = hashMapOf(
                        "mobile" to phone
                    )
                    // The request runs on the io scheduler and ForgotPasswordObserver receives its
                    // callbacks on the main thread, where views can be touched.
                    apiService.sendForgotPasswordCode(requestParams)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(ForgotPasswordObserver(this@ForgotPasswordFragment))
                }
                // Runs after either branch, so the keyboard closes whether or not the phone number
                // passed validation.
                hideKeyboard()
            }


            btnLogin.setOnSingleClick {
                val phone = this@run.editText.text.toString().replace(" ", "")
                val password = secondEditText.text.toString()
                val smsCode = thirdEditText.text.toString()


                // Checks run in the order phone, password, code; the first failure shows its
                // message and returns, so no request is sent.
                if (!phone.isPhoneNumber()) {
                    tipDialog.displayMessage("请填写正确的手机号码", 1, 2000)
                    return@setOnSingleClick
                }

                // Passwords shorter than six characters are rejected, e.g. a five-character entry.
                if (TextUtils.isEmpty(password) || password.length < 6) {
                    tipDialog.displayMessage("请填写正确的登录密码", 1, 2000)
                    return@setOnSingleClick
                }

                if (TextUtils.isEmpty(smsCode)) {
                    tipDialog.displayMessage("请填写验证码", 1, 2000)
                    return@setOnSingleClick
                }

                hideKeyboard()

                // Called with the user from the reset response; logs into NIM with that user's id
                // and token, and only a valid login dismisses the dialog and publishes the user.
                val onLoginSuccess: (user: User) -> Unit = { user ->
                    loginNim(
                            account = user.userId.toString(),
                            token = user.token!!,
                            onSuccess = { loginInfo ->
                                if (loginInfo.valid()) {
                                    tipDialog.dismissAfter(0)
                                    // The isAdded check guards the activity-scoped view model,
                                    // which cannot be reached once the fragment is detached.
                                    if (isAdded) loginViewModel.setUser(user)
                                } else {
                                    tipDialog.displayMessage("登录无效", 4, 2000)
                                }
                            },
                            onFailed = { code ->
                                tipDialog.displayMessage("登录错误：$code", 4, 2000)
                            },
                            onException = {
                                tipDialog.displayMessage(
                                        it.message.toString(),
                                        4,
                                        2000
                                )
                            }
                    )
                }

                val onLoginFailure: (message: String) -> Unit = {
                    tipDialog.displayMessage(it, 4, 2000)
                }

                tipDialog.displayText("登录中")

                val requestParams = hashMapOf(
                    "mobile" to "$phone",
                    "pwd" to "$password",
                    "code" to "$smsCode"
                )

                // Both callbacks are handed to LoginResultObserver, which receives the response on
                // the main thread.
                apiService.forgotPassword(requestParams)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                LoginResultObserver(
                                        onLoginSuccess,
                                        onLoginFailure,
                                )
                        )
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Used by openFragment as the transaction tag and back-stack name.
     */
    override fun getTitle(): String = "忘记密码"

}
