/*
 * Keeps the custom count dialog's done key in step with the typed text. Done is enabled only when
 * the text is non-empty and parses to an Int above zero.
 */
package com.melvoza.greasy.ui.gift.dialog

import android.text.Editable
import android.text.TextWatcher

class GiftCustomCountTextWatcher(val dialog: GiftCustomCountDialog) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // The text "0" parses but leaves done disabled.
        val enable = s != null && s.isNotEmpty() && s.toString().toInt() > 0
        dialog.binding.numberPad.setDoneEnable(enable)
    }

    override fun afterTextChanged(s: Editable?) {}

}
