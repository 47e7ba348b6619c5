/*
 * Truncates a typed amount to a fixed number of characters from the decimal point and reports
 * whether anything was cut, so a caller can rewrite the field only when needed.
 */
package com.melvoza.greasy.ui.pay.dialog

import android.widget.TextView

/**
 * The custom amount as RechargeCustomDialog keeps it: at most [decimalLength] characters from the
 * decimal point on, so 3 keeps two decimals ("12.345" gives "12.34"). first is the text to show,
 * second tells whether it was already within the limit. [editText] is the view the text is from.
 */
fun CharSequence.checkText(decimalLength: Int, editText: TextView? = null): Pair<String, Boolean> {
    val text = toString()
    val dot = text.indexOf('.')
    // Text without a dot, or short enough, passes unchanged: with decimalLength 3, "7" and "7.5"
    // stay as they are.
    val checked = if (dot >= 0 && text.length - dot > decimalLength) text.substring(0, dot + decimalLength) else text
    // The second value is true exactly when nothing was cut.
    return Pair(checked, checked == text)
}
