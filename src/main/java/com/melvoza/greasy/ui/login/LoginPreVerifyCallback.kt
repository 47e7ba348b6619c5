/*
 * Marks SecVerify pre-verification on the owning LoginActivity: success sets secVerifyPending,
 * failure clears it and logs the exception.
 */
package com.melvoza.greasy.ui.login

import com.mob.secverify.PreVerifyCallback
import com.mob.secverify.common.exception.VerifyException

class LoginPreVerifyCallback(private val loginActivity: LoginActivity) : PreVerifyCallback() {
    override fun onComplete(data: Void?) {
        loginActivity.secVerifyPending = true
    }

    override fun onFailure(e: VerifyException) {
        loginActivity.secVerifyPending = false
        LoginActivity.logVerifyException(e)
    }
}
