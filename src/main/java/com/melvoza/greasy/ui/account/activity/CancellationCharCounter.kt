/*
 * Updates the cancellation screen's counter label on every text change as the edit box length over
 * a fixed 30, so 12 characters shows 12/30; the before and after hooks do nothing.
 */
package com.melvoza.greasy.ui.account.activity

import android.text.Editable
import android.text.TextWatcher
import com.melvoza.greasy.R

class CancellationCharCounter(val activity: CancellationAccountActivity) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        activity.binding.counterText.text = "${activity.binding.inputEdit.length()}/30"
        // Text typed under the other option is the reason sent.
        if (activity.binding.radioGroup.checkedRadioButtonId == R.id.otherReasonRadioBtn) activity.reason = s.toString()
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
