/*
 * Signs a user in by phone number and SMS code. A valid number enables the send button, and
 * sendSmsCode posts the number to sendSmsLoginCode, with SmsCodeObserver handling the reply. A
 * completed code entry triggers loginWithSmsCode, which calls smsLogin and then loginNim with the
 * returned id and token. Only when the resulting object is valid is the user handed to the
 * activity-scoped LoginViewModel. Both requests run on the io scheduler and deliver on the main
 * thread, and all feedback goes through the single tipDialog.
 */
package com.melvoza.greasy.ui.login.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import api.AccountApi
import com.melvoza.greasy.addTextChangedCallback
import com.melvoza.greasy.databinding.FragmentSmsLoginBinding
import com.melvoza.greasy.getIdentityId
import com.melvoza.greasy.isPhoneNumber
import com.melvoza.greasy.limitPhoneInput
import com.melvoza.greasy.loginNim
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.ui.dialog.LoadingDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import app.net.crypto.ServiceFactory
import io.reactivex.schedulers.Schedulers

/**
 * 验证码登录
 */
class SmsLoginFragment : LoginBaseFragment() {

    /**
     * Set in onCreateView, and the companion helpers read the phone field through it, so they must
     * not run before the view exists.
     */
    lateinit var binding: FragmentSmsLoginBinding

    val api: AccountApi = ServiceFactory.create(AccountApi::class.java)

    /**
     * Scoped to the host activity, so the user set here is visible to other fragments using
     * LoginViewModel.
     */
    val viewModel by activityViewModels<LoginViewModel>()

    lateinit var tipDialog: LoadingDialog

    var countDownTimer: SmsCountDownTimer? = null

    override fun getTitle(): String = "验证码登录"

    companion object {

        fun sendSmsCode(fragment: SmsLoginFragment) {

            // Spaces are stripped before validation, so "123 4567 8901" becomes "12345678901".
            val phone = fragment.binding.editText.text.toString()
                .replace(" ", "")

            // An invalid number shows a message and sends nothing.
            if (!phone.isPhoneNumber()) {
                fragment.tipDialog.displayMessage("请填写正确的手机号码", 1, 2000)
                return
            }

            fragment.tipDialog.displayText("正在发送验证码")

            hashMapOf(
                "mobile" to phone
            ).let {
                fragment.api.sendSmsLoginCode(it).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(SmsCodeObserver(fragment))
            }
        }

        fun loginWithSmsCode(fragment: SmsLoginFragment, smsCode: String) {

            fragment.hideKeyboard()

            // The mobile is read from the field at login time rather than kept from sendSmsCode.
            val mobile = fragment.binding.editText.text.toString()
                .replace(" ", "")

            fragment.tipDialog.displayText("登录中")

            // The flag value is getIdentityId() sent as text.
            hashMapOf(
                "mobile" to mobile,
                "code" to smsCode,
                "flag" to getIdentityId().toString()
            ).let {
                // On success the returned user's id and token sign in through loginNim, and the
                // token is asserted non-null.
                fragment.api.smsLogin(it).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        UserResultObserverCopy({

                            //登录成功，切换用户即可
                            loginNim(
                                it.userId.toString(),
                                it.token!!,
                                onSuccess = { ico ->
                                    //登录成功
                                    if (ico.valid()) {
                                        // isAdded guards setUser because this callback can arrive
                                        // after the fragment has left its activity.
                                        fragment.tipDialog.dismissAfter(0)
                                        //设置用户信息
                                        if (fragment.isAdded) fragment.viewModel.setUser(it)
                                    } else {
                                        fragment.tipDialog.displayMessage("登录无效", 4, 2000)
                                    }
                                },
                                onFailed = { code ->
                                    fragment.tipDialog.displayMessage("登录错误：$code", 4, 2000)
                                },
                                onException = { throwable ->
                                    fragment.tipDialog.displayMessage(com.melvoza.greasy.http.error.ExceptionHandle.handleException(throwable).msg, 4, 2000)
                                })

                        }) { errorMsg ->
                            fragment.tipDialog.displayMessage(errorMsg, 4, 2000)
                        }
                    )
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the root itself.
        binding = FragmentSmsLoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        // The field is copied to a local so the nullable var is read once for the safe call.
        val countDownTimer = countDownTimer
        countDownTimer?.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        // Must come before the listeners below, which all report through this dialog.
        tipDialog = LoadingDialog.LoadingDialogFactory.create(requireContext())

        //返回
        binding.ivBtnBack.setOnSingleClick {
            requireActivity().finish()
        }

        //密码登录
        binding.tvPasswordLogin.setOnSingleClick {
            openFragment(PasswordLoginFragment())
        }

        //用户输入改变
        binding.editText.addTextChangedCallback {
            // The send button stays enabled only while the field holds a valid phone number.
            binding.button.isEnabled = it.isPhoneNumber()
        }

        //限制手机号码输入
        binding.editText.limitPhoneInput()

        //发送验证码
        binding.button.setOnSingleClick {
            hideKeyboard()
            // The button and the resend link run the same send path.
            sendSmsCode(this@SmsLoginFragment)
        }

        //重新发送验证码
        binding.textView.setOnSingleClick {
            hideKeyboard()
            sendSmsCode(this@SmsLoginFragment)
        }

        //验证码输入完成后登录
        binding.verificationCodeView.setInputCompleteListener { smsCode ->
            loginWithSmsCode(this, smsCode)
        }

    }

}
