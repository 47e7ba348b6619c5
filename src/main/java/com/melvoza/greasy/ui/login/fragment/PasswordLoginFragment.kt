/*
 * Runs the password login screen. The phone and password fields keep the login button's enabled
 * state current, and a click checks the input, shows a waiting dialog and posts mobile, pwd and
 * flag to the account API on an IO thread. A successful API result goes on to loginNim with the
 * user id and token. Only a valid result from that step dismisses the dialog and publishes the
 * user through the activity-scoped LoginViewModel, and a failure at either step shows an error
 * message instead. The API subscription is kept so that onDestroyView can cancel it.
 */
package com.melvoza.greasy.ui.login.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import api.AccountApi
import app.net.crypto.ServiceFactory
import com.melvoza.greasy.addTextChangedCallback
import com.melvoza.greasy.getIdentityId
import com.melvoza.greasy.isPhoneNumber
import com.melvoza.greasy.limitPhoneInput
import com.melvoza.greasy.loginNim
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.databinding.FragmentPasswordLoginBinding
import com.melvoza.greasy.ui.dialog.LoadingDialog
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class PasswordLoginFragment : LoginBaseFragment() {
    override fun getTitle(): String = "密码登录"

    /**
     * Scoped to the host activity, so any fragment of the same activity that observes this
     * ViewModel sees the user set here.
     */
    private val loginViewModel: LoginViewModel by activityViewModels()

    /**
     * Created once per fragment instance, when the fragment is constructed.
     */
    private val loginApi: AccountApi = ServiceFactory.create(AccountApi::class.java)

    private lateinit var binding: FragmentPasswordLoginBinding

    //等待提示
    private lateinit var tipDialog: LoadingDialog

    /**
     * Holds the in-flight login request so it can be cancelled when the view is destroyed.
     */
    private var loginDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root itself.
        binding = FragmentPasswordLoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must be created before any click handler or API callback can use it.
        tipDialog = LoadingDialog.LoadingDialogFactory.create(requireContext())

        binding.apply {
            ivBtnBack.setOnSingleClick {
                parentFragmentManager.popBackStack()
            }

            // Does the same as back, popping this fragment off the back stack.
            tvSmsLogin.setOnSingleClick {
                parentFragmentManager.popBackStack()
            }

            tvRegisterNewUser.setOnSingleClick {
                openFragment(RegisterNewUserFragment())
            }

            //忘记密码
            tvForgotPassword.setOnSingleClick {
                openFragment(ForgotPasswordFragment())
            }

            // Re-checks the button state on every edit, so typing in either field can enable or
            // disable it.
            editText.addTextChangedCallback {
                updateLoginButton()
            }
            editText.limitPhoneInput()

            secondEditText.addTextChangedCallback {
                updateLoginButton()
            }

            btnLogin.setOnSingleClick {//登录
                // Spaces are removed before validating and sending, so a number typed with spaces
                // still passes isPhoneNumber.
                val phone: String = editText.text.toString().replace(" ", "")
                val password = secondEditText.text.toString()
                if (phone.isPhoneNumber().not()) {
                    tipDialog.displayMessage("请填写正确的手机号码", 1, 2000L)
                    return@setOnSingleClick
                }
                // Requires at least six characters, so "abc12" enables the button but still gets
                // the error message.
                if (TextUtils.isEmpty(password) || password.length < 6) {
                    tipDialog.displayMessage("请填写正确的登录密码", 1, 2000L)
                    return@setOnSingleClick
                }
                hideKeyboard()
                tipDialog.displayText("登录中")

                val params = hashMapOf(
                    "mobile" to phone,
                    "pwd" to password,
                    "flag" to getIdentityId().toString()
                )
                // The request runs on the IO scheduler and results arrive on the main thread,
                // where the dialog and ViewModel are touched.
                loginApi.userLogin(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { loginDisposable = it }
                    .subscribe(
                        UserResultObserver({ result ->
                            val account = result.userId.toString()
                            // Second login step. The first callback handles the result, the second
                            // shows its argument in the message, and the third turns its argument
                            // into text through ExceptionHandle.
                            loginNim(
                                account,
                                result.token!!,
                                {//登录成功
                                    if (it.valid()) {
                                        tipDialog.dismissAfter(0L)
                                        // Skips publishing when the fragment is no longer
                                        // attached, because the activity-scoped ViewModel is
                                        // reached through the activity.
                                        if (isAdded) loginViewModel.setUser(result)
                                    } else {
                                        tipDialog.displayMessage("登录无效", 4, 2000L)
                                    }
                                },
                                {
                                    tipDialog.displayMessage("登录错误：$it", 4, 2000L)
                                }, {
                                    tipDialog.displayMessage(com.melvoza.greasy.http.error.ExceptionHandle.handleException(it).msg, 4, 2000L)
                                })
                        }, {
                            // Shows the failure text from UserResultObserver's second callback.
                            tipDialog.displayMessage(it, 4, 2000L)
                        })
                    )
            }
        }
    }

    override fun onDestroyView() {
        // Cancels a pending API call, so its observer does not run after the view is gone.
        loginDisposable?.dispose()
        loginDisposable = null
        super.onDestroyView()
    }

    // The login button is enabled only for a valid phone number and a non-empty password
    private fun updateLoginButton() {
        val phoneNumber = binding.editText.text?.toString()?.let {
            it.isPhoneNumber()
        }!!
        if (phoneNumber)
            // Once the phone number is valid, any non-empty password enables the button.
            binding.btnLogin.isEnabled = binding.secondEditText.text?.let { it.length > 0 }!!
        else
            binding.btnLogin.isEnabled = false
    }

    companion object {
        fun newInstance() = PasswordLoginFragment()
    }
}
