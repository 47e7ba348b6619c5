/*
 * A clickable text span that, when tapped, fills the cash-out amount field with the data's cash
 * amount formatted to two decimals, and draws its text in the given color without an underline.
 */
package com.melvoza.greasy.ui.assets

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.melvoza.greasy.formatDecimal
import com.melvoza.greasy.http.api.model.CashOutData

class AmountClickableSpan(
    private val color: Int,
    private val activity: MyAssetsCashOutActivity,
    private val data: CashOutData
) : ClickableSpan() {
    override fun onClick(widget: View) {
        activity.binding.etCashOutMoney.setText(
            data.cashAmount.formatDecimal("##0.00")
        )
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = color
        ds.isUnderlineText = false
    }
}
