/*
 * Handles the reply to a registration code request for RegisterNewUserFragment. On code 100 it
 * swaps textView for secondTextView, starts the fragment's countdown and shows the server message.
 * Any other code, or a thrown error, only shows a message in tipDialog.
 */
package com.melvoza.greasy.ui.login.fragment

import android.view.View
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.util.BaseRx2Subscriber
import com.melvoza.greasy.http.error.ExceptionHandle
import com.melvoza.greasy.http.model.errorMessage

class RegisterCodeObserver(private val fragment: RegisterNewUserFragment) : BaseRx2Subscriber<BaseResult<*>>() {

    override fun onNext(result: BaseResult<*>) {
        if (result.code == 100) {
            fragment.binding.textView.visibility = View.GONE
            fragment.binding.secondTextView.visibility = View.VISIBLE
            // The timer lives on the fragment, so it is created once and later requests restart
            // the same instance.
            if (fragment.countDownTimer == null) {
                fragment.countDownTimer = RegisterCountDownTimer(fragment)
            }
            fragment.countDownTimer!!.start()
            fragment.tipDialog.displayMessage(result.msg,2,500)
        } else {
            fragment.tipDialog.displayMessage(result.errorMessage(),4,2000)
        }
    }

    override fun onError(t: Throwable) {
        fragment.tipDialog.displayMessage(ExceptionHandle.handleException(t).msg, 3, 4000L)
    }
}
