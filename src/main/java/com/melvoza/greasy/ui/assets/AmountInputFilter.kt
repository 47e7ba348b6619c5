/*
 * Rejects typing that would lengthen an amount past its integer or decimal limit, judging from the
 * current text and the cursor position.
 */
package com.melvoza.greasy.ui.assets

import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils

// Limits the amount to 9 integer digits and 2 decimal digits
class AmountInputFilter : InputFilter {
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // Blank text entered into an empty field is replaced by "0." so the amount starts with a
        // decimal point.
        if (TextUtils.isEmpty(dest) && source.isBlank()) {
            return "0."
        }
        val split = dest.toString().split(Regex("\\.")).toTypedArray()
        if (split.isNotEmpty()) {
            val integer = split[0]
            // Example: with "123456789" in the field and the cursor at 9 or earlier, any insertion
            // is dropped, because returning "" replaces the typed text with nothing.
            val integerOutOfLength = integer.length >= 9 && dstart <= integer.length
            val decimalOutOfLength = if (split.size > 1) {
                val decimal = split[1]
                decimal.length >= 2 && dstart > integer.length
            } else false
            if (integerOutOfLength || decimalOutOfLength) {
                return ""
            }
        }
        // Returning null lets the framework keep the typed text unchanged.
        return null
    }
}
