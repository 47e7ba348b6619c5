/*
 * Runs a 60-second countdown with one tick per second, then shows textView again and hides
 * secondTextView.
 */
package com.melvoza.greasy.ui.login.fragment

import android.os.CountDownTimer
import android.view.View

class RegisterCountDownTimer(private val fragment: RegisterNewUserFragment) : CountDownTimer(60000,1000) {

    override fun onTick(millisUntilFinished: Long) {
        // Integer division truncates, so 59999 ms left shows "59s".
        fragment.binding.secondTextView.text = "${millisUntilFinished/1000}s"
    }

    override fun onFinish() {
        fragment.binding.textView.visibility = View.VISIBLE
        fragment.binding.secondTextView.visibility = View.GONE
    }
}
