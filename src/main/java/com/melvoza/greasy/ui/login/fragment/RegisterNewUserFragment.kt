/*
 * Drives the account registration screen, which collects a phone number, a password and a
 * verification code. The phone field can request a code from AccountApi, and the register button
 * posts all three fields to the same service. A successful registration returns a User whose id
 * and token are passed to loginNim. Only when that login reports a valid user is the registered
 * User handed to the activity-scoped LoginViewModel. One LoadingDialog, created in onViewCreated,
 * shows progress and every error for both requests.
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
import com.melvoza.greasy.databinding.FragmentRegisterNewUserBinding
import com.melvoza.greasy.limitPhoneInput
import com.melvoza.greasy.getIdentityId
import com.melvoza.greasy.isPhoneNumber
import com.melvoza.greasy.loginNim
import com.melvoza.greasy.persistence.entity.User
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.ui.dialog.LoadingDialog
import app.net.crypto.ServiceFactory
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class RegisterNewUserFragment : LoginBaseFragment() {

    /**
     * Scoped to the host activity, so a user set here is seen by the activity and any other
     * fragment that shares this view model.
     */
    private val viewModel: LoginViewModel by activityViewModels()
    internal lateinit var binding: FragmentRegisterNewUserBinding

    override fun getTitle() = "注册账号"

    /**
     * One service instance serves both the code request and the registration call.
     */
    private val apiService = ServiceFactory.create(AccountApi::class.java)
    lateinit var tipDialog: LoadingDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRegisterNewUserBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // tipDialog is lateinit and every click handler below uses it, so it must be created
        // before those handlers can fire.
        tipDialog = LoadingDialog.LoadingDialogFactory.create(requireContext())

        binding.ivBtnBack.setOnSingleClick {
            parentFragmentManager.popBackStack()
        }

        binding.editText.addTextChangedCallback { updateRegisterButton() }
        binding.editText.limitPhoneInput()

        binding.secondEditText.addTextChangedCallback { updateRegisterButton() }

        binding.textView.setOnSingleClick {
            // Spaces are stripped before validating and sending, so input typed as "138 0000 0000"
            // is checked and sent as "13800000000".
            val phone = binding.editText.text.toString().replace(" ", "")
            val valid = phone.isPhoneNumber()
            if (valid) {
                tipDialog.displayText("正在发送验证码")
                val request = hashMapOf("mobile" to phone)
                // The request runs on the IO scheduler and its result is delivered on the main
                // thread. RegisterCodeObserver receives this fragment as its target.
                apiService.sendRegisterCode(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(RegisterCodeObserver(this))
            } else {
                tipDialog.displayMessage("请填写正确的手机号码", 1, 2000L)
            }
            // The keyboard is hidden whether or not the number was valid.
            hideKeyboard()

        }

        // The checks run in order: phone, then password, then code. The first failure shows its
        // message and returns, so only one error appears per tap.
        binding.btnRegister.setOnSingleClick {
            val phone = binding.editText.text.toString().replace(" ", "")
            val phoneValid = phone.isPhoneNumber()
            if (!phoneValid) {
                tipDialog.displayMessage("请填写正确的手机号码", 1, 2000L)
                return@setOnSingleClick
            }
            val password = binding.secondEditText.text.toString()
            // A five-character password such as "12345" fails here, while "123456" passes.
            val passwordValid =  !TextUtils.isEmpty(password) && password.length>5
            if (!passwordValid) {
                tipDialog.displayMessage("请填写正确的登录密码", 1, 2000L)
                return@setOnSingleClick
            }
            val verifyCode = binding.thirdEditText.text.toString()
            val verifyCodeValid =  !TextUtils.isEmpty(verifyCode)
            if (!verifyCodeValid) {
                tipDialog.displayMessage("请填写验证码", 1, 2000L)
                return@setOnSingleClick
            }
            hideKeyboard()
            // Registration alone does not finish the flow. The returned user's id and token must
            // also log in through loginNim, and the token is asserted non-null.
            val onSuccess: (User) -> Unit = {
                loginNim(
                    it.userId.toString(),
                    it.token!!,
                    onSuccess = { user ->
                        if (user.valid()) {
                            tipDialog.dismissAfter(0L)
                            // The view model gets the User returned by registration, not the
                            // loginNim result. It is set only while the fragment is still added,
                            // since the callback may arrive after the user leaves the screen.
                            if (isAdded) viewModel.setUser(it)
                        } else {
                            tipDialog.displayMessage("登录无效", 4, 2000L)
                        }
                    },
                    onFailed = { msg ->
                        tipDialog.displayMessage("登录错误：$msg", 4, 2000L)
                    },
                    onException = { throwable ->
                        tipDialog.displayMessage(throwable.message.toString(), 4, 2000L)
                    })
            }

            val onFailure: (String) -> Unit = {
                tipDialog.displayMessage(it, 4, 2000L)
            }
            tipDialog.displayText("登录中")
            // The flag field carries getIdentityId() as a string.
            val accountRequest = hashMapOf("mobile" to phone, "pwd" to password, "code" to verifyCode,
                "flag" to getIdentityId().toString())
            apiService.register(accountRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UserResultObserverAlt(onSuccess, onFailure))
        }
    }


    var countDownTimer: RegisterCountDownTimer? = null
    /**
     * The safe call makes detaching a no-op when no timer was ever assigned.
     */
    override fun onDetach() {
        super.onDetach()
        countDownTimer?.cancel()
    }

    // Register is only enabled for a valid phone number and a password of at least six characters
    private fun updateRegisterButton() {
        // The phone text is checked as typed, without the space stripping the click handlers
        // apply.
        val valid = binding.editText.text?.toString()?.let { it.isPhoneNumber() }!!
                && binding.secondEditText.text?.isNotEmpty()!!
                && binding.secondEditText.text?.length!! > 5
        binding.btnRegister.isEnabled = valid
    }

}
