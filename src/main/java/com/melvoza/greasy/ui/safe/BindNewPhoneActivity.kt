/*
 * Lets the current user bind a new phone number. The send-code button is enabled only while the
 * phone field's text passes isPhoneNumber, and the confirm button only while the code field is not
 * empty. Sending a code posts the user id and mobile through AccountApi and hands the reply to
 * BindPhoneCallback. Confirming posts a ChangeMobile built from the id, code and number. Both
 * requests run on the io scheduler, deliver on the main thread, and report through the shared
 * tipDialog.
 */
package com.melvoza.greasy.ui.safe

import android.os.Bundle
import api.AccountApi
import app.net.crypto.ServiceFactory
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.addTextChangedCallback
import com.melvoza.greasy.databinding.ActivityBindNewPhoneBinding
import com.melvoza.greasy.http.api.model.ChangeMobile
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.http.model.errorMessage
import com.melvoza.greasy.isPhoneNumber
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.setLightStatusBar
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.ui.dialog.LoadingDialog
import com.melvoza.greasy.ui.gallery.dialog.DismissHandler
import com.melvoza.greasy.util.BaseRx2Subscriber
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class BindNewPhoneActivity : BaseActivity() {
    lateinit var binding: ActivityBindNewPhoneBinding
    /**
     * The dialog is created on first use, so it is only built once a request starts.
     */
    val tipDialog by lazy { LoadingDialog.LoadingDialogFactory.create(this) }
    private val api = ServiceFactory.create(AccountApi::class.java)
    /**
     * This class never sets it; onDestroy cancels it when it has been set elsewhere.
     */
    var countDownTimer: PhoneCountDownTimer? = null
    companion object {
        const val DEFAULT = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLightStatusBar(true)
        binding = ActivityBindNewPhoneBinding.inflate(layoutInflater)
        setContentView(binding.root)
        //返回
        binding.ivBtnBack.setOnSingleClick {
            this.finish()
        }
        //手机号码输入框
        binding.etMobilePhone.addTextChangedCallback {
            binding.tvSendSmsCode.isEnabled = it.isPhoneNumber()
        }
        //验证码输入框
        binding.etSmsCode.addTextChangedCallback {
            binding.tvBtnOk.isEnabled = it.isNotEmpty()
        }
        //发送验证码
        binding.tvSendSmsCode.setOnSingleClick {
            tipDialog.displayText("正在发送验证码")
            val hashMap = hashMapOf<String, String>(
                Pair("uid", getCurrentUserId().toString()),
                Pair("mobile", binding.etMobilePhone.text.toString())
            )
            api.sendChangeMobileCode(hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(BindPhoneCallback(this))
        }
        //绑定手机号码
        binding.tvBtnOk.setOnSingleClick {
            tipDialog.displayText("绑定中")
            val uid = getCurrentUserId()
            val vrifyCode = binding.etSmsCode.text.toString()
            val newMobile = binding.etMobilePhone.text.toString()
            // The number and code are read again at tap time, so editing the phone field after
            // sending a code changes which number is bound.
            val changeMobile = ChangeMobile(uid, vrifyCode, newMobile)
            api.changeMobile(changeMobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : BaseRx2Subscriber<BaseResult<Void>>() {
                    override fun onSuccess(result: BaseResult<Void>) {
                        if (result.code == 100) {
                            tipDialog.displayMessage("绑定成功", 2, 1000)
                            // DismissHandler is attached only on success, so only the success
                            // message's dismissal reaches it.
                            tipDialog.setOnDismissListener(DismissHandler(this@BindNewPhoneActivity, 1))
                        } else {
                            tipDialog.displayMessage(result.errorMessage(), 4, 2000)
                        }
                    }

                    override fun onError(e: Throwable) {
                        tipDialog.displayMessage(com.melvoza.greasy.http.error.ExceptionHandle.handleException(e).msg, 3, 3000)
                    }
                })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the countdown if one was set; the safe call skips null.
        countDownTimer?.cancel()
    }
}
