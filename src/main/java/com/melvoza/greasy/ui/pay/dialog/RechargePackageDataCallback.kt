/*
 * Handles the reply that loads recharge package data for RechargePackageDialog. On a result with
 * code 100 it dismisses the loading dialog, shows the dialog itself, and stores the data. It then
 * builds a styled balance line for the title and fills the adapter with the packages, selecting
 * the first. A null result, any other code or an error shows a message on the loading dialog
 * instead, so the dialog itself is never shown in those cases.
 */
package com.melvoza.greasy.ui.pay.dialog

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import com.melvoza.greasy.http.api.model.RechargeData
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.util.BaseRx2Subscriber

class RechargePackageDataCallback(private val dialog: RechargePackageDialog) :
    BaseRx2Subscriber<BaseResult<RechargeData>?>() {
    override fun onSuccess(result: BaseResult<RechargeData>?) {
        if (result != null && result.code == 100) {
            dialog.loadingDialog.dismiss()

            //延迟展示Dialog
            dialog.superShow()

            //点数余额
            dialog.rechargeData = result.data
            dialog.binding.let { layout ->
                val spannableStringBuilder = SpannableStringBuilder()
                val tipTextSpan = AbsoluteSizeSpan(14, true)
                val valueTextSpan = AbsoluteSizeSpan(15, true)

                // start records where each piece begins, so the size span covers the same range as
                // its color span.
                var start = spannableStringBuilder.length
                // append runs before the end argument is read, so the color span covers exactly
                // the text just appended; on the empty builder the range is 0 to 3 for the
                // three-character label.
                spannableStringBuilder.setSpan(
                    ForegroundColorSpan(Color.parseColor("#636363")),
                    spannableStringBuilder.length,
                    spannableStringBuilder.append("余额：").length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                spannableStringBuilder.setSpan(
                    tipTextSpan, start, spannableStringBuilder.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                start = spannableStringBuilder.length
                // A missing roseTotal shows 0; a total of 250 gives the range 3 to 6.
                spannableStringBuilder.setSpan(
                    ForegroundColorSpan(Color.parseColor("#006fff")),
                    spannableStringBuilder.length,
                    spannableStringBuilder.append(dialog.rechargeData?.roseTotal?.toString() ?: "0")
                        .length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                spannableStringBuilder.setSpan(
                    valueTextSpan, start, spannableStringBuilder.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                val spannedString = SpannedString(spannableStringBuilder)
                layout.titleText.text = spannedString

                //充值套餐
                dialog.mAdapter.setList(dialog.rechargeData?.rechargePackages)
                // Selects the first package and notifies the listener. The listener is only
                // notified when the list has at least one package.
                dialog.mAdapter.apply {
                    selectedPosition = 0
                    notifyDataSetChanged()
                    if (!dialog.rechargeData?.rechargePackages.isNullOrEmpty()) onSelectListener?.invoke(0)
                }
            }
        } else {
            dialog.loadingDialog.displayMessage(result?.msg, 4, 3000)
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        dialog.loadingDialog.displayMessage(com.melvoza.greasy.http.error.ExceptionHandle.handleException(e).msg, 3, 4000)
    }

}
