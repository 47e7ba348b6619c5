/*
 * Reacts to a change of cancellation reason. Choosing a preset option disables and clears the
 * free-text box and takes the reason from that radio button's label. The other-reason option
 * enables the box and takes whatever text it holds.
 */
package com.melvoza.greasy.ui.account.activity

import android.widget.RadioButton
import android.widget.RadioGroup
import com.melvoza.greasy.R

class CancellationReasonListener(val activity: CancellationAccountActivity) :
    RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        if (checkedId != R.id.otherReasonRadioBtn) {
            activity.binding.inputEdit.isEnabled = false
            activity.binding.inputEdit.setText("")
        } else {
            activity.binding.inputEdit.isEnabled = true
        }
        activity.reason = if (checkedId == R.id.otherReasonRadioBtn) activity.binding.inputEdit.text.toString() else group?.findViewById<RadioButton>(checkedId)?.text.toString()
        // Submit becomes enabled as soon as any option is picked, and nothing here disables it
        // again.
        activity.binding.submitButton.isEnabled = true
    }
}
