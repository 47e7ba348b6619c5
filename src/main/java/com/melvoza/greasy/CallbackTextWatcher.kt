/*
 * Hands the full text to the callback after every edit, converted with toString; the before and
 * during change hooks do nothing.
 */
package com.melvoza.greasy

import android.text.Editable
import android.text.TextWatcher

class CallbackTextWatcher(val callback:(String)->Unit):TextWatcher {
    override fun beforeTextChanged(s: CharSequence, p1: Int, p2: Int, p3: Int) {

    }

    override fun onTextChanged(s: CharSequence, p1: Int, p2: Int, p3: Int) {
    }

    override fun afterTextChanged(p0: Editable?) {
        callback(p0.toString())
    }

}
