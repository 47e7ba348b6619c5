/*
 * Reacts to each edit of the custom recharge amount: it shrinks the input and preview text as more
 * digits are typed, enables the confirm button only for a positive amount, and shows the amount
 * multiplied by 100 in the preview with tinted icons.
 */
package com.melvoza.greasy.ui.pay.dialog

import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import com.melvoza.greasy.R
import java.math.BigDecimal

class CustomAmountWatcher(val dialog: RechargeCustomDialog) : TextWatcher {
    override fun beforeTextChanged(
        sequence: CharSequence?,
        start: Int,
        count: Int,
        itemCount: Int
    ) {
    }

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        val content: String
        // Counts characters after removing decimal points, so "12.34" gives 4; a null sequence
        // counts as 0.
        val length = sequence?.replace("\\.".toRegex(), "")?.length ?: 0
        // Four digits map to 37sp, five to 31 and six to 27, while fewer than four give 47 and
        // seven or more give 23; for example "1234567" gives 23.
        val size = when (length) {
            4 -> 37.0f
            5 -> 31.0f
            6 -> 27.0f
            else -> if (length < 4) {
                47.0f
            } else {
                23.0f
            }
        }

        dialog.binding.amountInput.textSize = size
        dialog.binding.amountPreview.textSize = size

        content = dialog.binding.amountInput.text.toString()

        // Stays disabled for empty text and for values such as "0" or "0.00", which are not above
        // zero.
        val available = content.isNotEmpty()
                && content.toBigDecimal() > BigDecimal.ZERO
        dialog.binding.confirmButton.setDoneEnable(available)

        val roseText: String
        if (content.isNotEmpty()) {
            val tintColor = dialog.context.resources.getColor(R.color.color2)
            dialog.binding.iconLeft.imageTintList = ColorStateList.valueOf(tintColor)
            dialog.binding.iconRight.imageTintList = ColorStateList.valueOf(tintColor)
            // Scales by 100 and truncates to an Int, so "12.5" previews 1250 and "0.015" previews
            // 1.
            val d = content.toBigDecimal() * BigDecimal.valueOf(100)
            roseText = "${d.toInt()}"
        } else {
            // Empty input greys both icons and clears the preview.
            val previewTint = dialog.context.resources.getColor(R.color.greyC)
            dialog.binding.iconLeft.imageTintList = ColorStateList.valueOf(previewTint)
            dialog.binding.iconRight.imageTintList = ColorStateList.valueOf(previewTint)
            roseText = ""
        }

        dialog.binding.amountPreview.text = roseText
    }

    override fun afterTextChanged(editable: Editable?) {
    }
}
