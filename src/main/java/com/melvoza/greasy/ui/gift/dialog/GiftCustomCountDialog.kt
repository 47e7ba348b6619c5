/*
 * Bottom-anchored dialog for typing a custom gift count on an on-screen number pad. Each key press
 * passes a filter before it is appended to tvCustomCount, and backspace drops the last character.
 * GiftCustomCountTextWatcher enables the pad's done key only while the text parses to a positive
 * Int. Done dismisses the dialog and passes the count to countListener.
 */
package com.melvoza.greasy.ui.gift.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import com.melvoza.greasy.databinding.DialogGiftCustomCountLayoutBinding

class GiftCustomCountDialog(
    context: Context,
    private val giftName: String,
    val countListener: (Int) -> Unit
) : AppCompatDialog(context) {

    /**
     * This is assigned in onCreate, and the text watcher reads it, so it must be set before any
     * text change happens.
     */
    lateinit var binding: DialogGiftCustomCountLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogGiftCustomCountLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Stretches the window to full width at the screen bottom and clears the decor padding, so
        // the number pad sits flush with the edge.
        window?.let {
            it.statusBarColor = Color.TRANSPARENT
            it.attributes = it.attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                gravity = Gravity.BOTTOM
                windowAnimations = 2131952719
            }
            it.decorView.setPadding(0, 0, 0, 0)
        }

        binding.numberPad.doneText = "赠送"
        // Done starts disabled because the field starts empty. The watcher turns it on once a
        // positive count is typed.
        binding.numberPad.setDoneEnable(false)
        val title = "赠送$giftName" + '数'
        binding.cancelText.text = title
        binding.tvCustomCount.addTextChangedListener(GiftCustomCountTextWatcher(this))
        binding.numberPad.onHandleNumber = setOnHandleNumber@{
            val value = binding.tvCustomCount.text.toString()
            // A decimal point is never taken, nor a second leading zero; whole numbers stop at six digits
            val accept = if (TextUtils.isEmpty(value) && it == ".") {
                false
            } else if (TextUtils.isEmpty(value)) {
                true
            } else if (it == "." || value == "0" && it == "0" || value == ".") {
                false
            } else {
                val parts = value.split(".").toTypedArray()
                if (parts.size > 1) {
                    parts[0].length <= 6 && parts[1].length < 2
                } else {
                    // With no '.' in value, only the last alternative can hold. For example,
                    // "12345" has length 5, so a sixth digit is taken, but "123456" refuses any
                    // further digit.
                    parts.size != 1 ||
                            parts[0].length >= 6 && !value.contains(".") && it == "." ||
                            parts[0].length >= 6 && value.contains(".") && it != "." ||
                            parts[0].length < 6
                }
            }
            if (!accept) {
                return@setOnHandleNumber
            }
            // Assigning the text fires the text watcher, which decides again whether done is
            // enabled.
            binding.tvCustomCount.text = value + it
        }
        // With one character or none left, the field is cleared. The watcher then sees empty text
        // and disables done.
        binding.numberPad.onBackspace = {
            val value = binding.tvCustomCount.text
            val length = value.length
            val text = if (length > 1) value.subSequence(0, length - 1).toString() else ""
            binding.tvCustomCount.setText(text)
        }

        binding.numberPad.onDone = setOnDone@{
            // The dialog is dismissed before the listener runs. Done can only be pressed after the
            // watcher has parsed a positive value of at most six digits.
            dismiss()
            countListener.invoke(binding.tvCustomCount.text.toString().toInt())
        }
    }


}
