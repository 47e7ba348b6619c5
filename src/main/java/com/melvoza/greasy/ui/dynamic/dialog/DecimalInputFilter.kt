/*
 * Limits an edit field to at most nine integer digits and two decimal digits by rejecting edits
 * that would go past either limit. When blank input reaches an empty field, it puts in "0."
 * instead.
 */
package com.melvoza.greasy.ui.dynamic.dialog

import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils

/**
 * 两位小数格式规范InputFilter
 */
class DecimalInputFilter : InputFilter {
    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {

        if (TextUtils.isEmpty(dest) && source.isNullOrBlank())
            return "0."

        // 按 . 号分割,第一段为整数部分,第二段为小数部分
        val destDecimal =
            dest.toString().split("\\.".toRegex())
                .toTypedArray()

        // 为 true 时拒绝本次输入
        var isEffective = false
        if (destDecimal.isNotEmpty()) {
            // 整数元位不能超过九位
            val integer = destDecimal[0]
            // Example: with dest "123456789.5", an insert at dstart 3 is rejected because the
            // integer part already has nine digits. An insert at dstart 11 passes this check and
            // is then tested against the decimal part below.
            isEffective = integer.length >= 9 && dstart <= integer.length

            if (destDecimal.size > 1) {
                // 小数部分不能超过两位
                val decimal = destDecimal[1]
                isEffective =
                    isEffective || decimal.length >= 2 && dstart > integer.length
            }

            if (isEffective)
                // An empty result drops the incoming text, while the null at the end keeps it as
                // typed.
                return ""
        }
        return null
    }

}
