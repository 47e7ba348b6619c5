/*
 * Lets the user set or change a login password with an SMS code: the intent picks the mode and
 * screen texts, typing in the password field decides whether a code may be requested, and typing
 * in the code field enables the confirm button. Both buttons show the shared tipDialog and send an
 * AccountApi request on the io scheduler. Results arrive on the main thread in SendCodeCallback or
 * ModifyPasswordCallback, which get this activity and report through its dialog and fields. Any
 * countdown timer stored on the activity is cancelled when it is destroyed.
 */
package com.melvoza.greasy.ui.safe

import android.os.Bundle
import api.AccountApi
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.addTextChangedCallback
import com.melvoza.greasy.databinding.ActivityChangePasswordBinding
import com.melvoza.greasy.http.api.model.ModifyPassword
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.setLightStatusBar
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.ui.dialog.LoadingDialog
import app.net.crypto.ServiceFactory
import java.util.regex.Pattern
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class ChangePasswordActivity : BaseActivity() {

    lateinit var binding: ActivityChangePasswordBinding

    val apiService = ServiceFactory.create(AccountApi::class.java)
    /**
     * Read from the intent in onCreate and defaults to false, which is change mode;
     * ModifyPasswordCallback also reads it to choose its message.
     */
    var isSettingPassword = false
    var currentMobile: String? = null
    /**
     * Left null here; onDestroy cancels it only if something has stored a timer.
     */
    internal var countDownTimer: ResendCodeTimer? = null

    /**
     * Created on first use and shared with the callbacks, which show progress, results and errors
     * on it.
     */
    val tipDialog by lazy {
        LoadingDialog.LoadingDialogFactory.create(this)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLightStatusBar(true)
        binding = ActivityChangePasswordBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }

        isSettingPassword = intent.getBooleanExtra("isSettingPassword", false)
        currentMobile = intent.getStringExtra("currentMobile")
        val titleText = if (isSettingPassword) "设置密码" else "修改密码"
        binding.forgotText.text = titleText
        "${if (isSettingPassword) "输入登录密码" else "输入新密码"}（6-16位英文或数字）".also {
            binding.etPassword.hint = it
        }

        binding.tvSendSmsCode.isEnabled = false
        binding.tvBtnOk.isEnabled = false
        binding.ivBtnBack.setOnSingleClick {
            finish()
        }

        // The code can only be requested once the password is longer than five characters
        // and passes the digit/letter checks below.
        binding.etPassword.addTextChangedCallback {
            // Punctuation from the list below is removed, and what is left must be all digits, or
            // all letters with at least one punctuation mark, or a mix of letters and digits. For
            // example, "abcdef" keeps the button disabled, while "abc!de" and "123456" enable it;
            // six punctuation marks alone leave an empty string that no pattern matches.
            var flag = false
            if (it.length > 5) {
                var string = it
                var isS = false
                string.toCharArray().forEach { s ->
                    if (" !\"#\$%&'()*+,-./:;<=>?@\\]\\[^_`{|}~".contains(s.toString())) {
                        string = string.replace(s, ' ')
                        if (!isS) {
                            isS = true
                        }
                    }
                }
                // Spaces the user typed are dropped here too, because every space is stripped, not
                // only the replaced punctuation.
                val string1 = string.replace(" ", "")
                val testStarNumber = Pattern.compile("[0-9]{1,}$").matcher(string1).matches()
                val testStarLatin = Pattern.compile("[a-zA-Z]{1,}$").matcher(string1).matches()
                val testNumberLatin =
                    Pattern.compile("((^[a-zA-Z]{1,}[0-9]{1,}[a-zA-Z0-9]*)+)|((^[0-9]{1,}[a-zA-Z]{1,}[a-zA-Z0-9]*)+)$")
                        .matcher(string1).matches()
                if (testStarNumber || (testStarLatin && isS) || (testNumberLatin && isS) || testNumberLatin) {
                    flag = true
                }
            }

            binding.tvSendSmsCode.isEnabled = flag
        }

        binding.etSmsCode.addTextChangedCallback {
            binding.tvBtnOk.isEnabled = it.isNotEmpty()
        }

        binding.tvSendSmsCode.setOnSingleClick {
            tipDialog.displayText("正在发送验证码")
            apiService.sendModifyPswCode(getCurrentUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SendCodeCallback(this))
        }

        binding.tvBtnOk.setOnSingleClick {
            tipDialog.displayText(if (isSettingPassword) "设置中" else "修改中")
            val currentUserId = getCurrentUserId()
            // The code and password are read when this button is pressed, not when the send button
            // was enabled.
            val smsCode = binding.etSmsCode.text.toString()
            val password = binding.etPassword.text.toString()
            apiService.modifyPassword(ModifyPassword(currentUserId, smsCode, password))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ModifyPasswordCallback(this))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
    }

    companion object {
        const val DEFAULT_STATE = 0
    }

}
