/*
 * Builds and shows a CustomDialog with a styled message and a styled positive button. Each text is
 * built in a new SpannableStringBuilder, covered by a colour span and a 14 dp size span, then
 * copied into an immutable SpannedString. The button runs SweetDescCloseAction, so confirming
 * removes the banner and stores the hide flag.
 */
package com.melvoza.greasy

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import com.melvoza.greasy.ui.dialog.CustomDialog

internal class SweetDescDialogShow(private val activity: MainActivity) : (View) -> Unit {
    override fun invoke(v: View) {
        val customDialog = CustomDialog(activity)
        var differRes: SpannableStringBuilder
        var colorSpan: ForegroundColorSpan
        var sizeSpan: AbsoluteSizeSpan
        var size: Int

        // Set dialog message
        differRes = SpannableStringBuilder()
        // The true flag makes 14 a dip value rather than pixels.
        sizeSpan = AbsoluteSizeSpan(14, true)
        size = differRes.length
        colorSpan = ForegroundColorSpan(Color.BLACK)
        // The start offset is read before appending, so on an empty builder it is 0 and the spans
        // cover the whole text, from 0 to its length.
        size = differRes.length
        differRes.append("‘腻歪’说明书在 个人设置 中能找到哦")
        // INCLUSIVE_EXCLUSIVE lets text inserted at the span's start take the style, while text
        // added after its end does not.
        differRes.setSpan(colorSpan, size, differRes.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        differRes.setSpan(sizeSpan, size, differRes.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        // SpannedString takes a fixed copy, so reusing the differRes variable below does not
        // change the message.
        customDialog.message = SpannedString(differRes)

        // Set dialog positiveBtnTxt
        differRes = SpannableStringBuilder()
        sizeSpan = AbsoluteSizeSpan(14, true)
        size = differRes.length
        colorSpan = ForegroundColorSpan(Color.parseColor("#3a8fff"))
        size = differRes.length
        differRes.append("知道啦")
        differRes.setSpan(colorSpan, size, differRes.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        differRes.setSpan(sizeSpan, size, differRes.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        // The button is wired to SweetDescCloseAction, so pressing it also removes the banner and
        // saves the hide preference.
        customDialog.setPositiveButton(SpannedString(differRes), SweetDescCloseAction(activity))

        customDialog.show()
    }
}
