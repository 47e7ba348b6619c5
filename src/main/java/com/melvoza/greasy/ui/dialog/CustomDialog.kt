/*
 * A general message dialog is configured through its properties before show(). onCreate reads them
 * once to set dividers, card corner radius, title, message and button labels. A button whose label
 * is empty is hidden. Each button dismisses the dialog and then calls its callback with the dialog
 * itself.
 */
package com.melvoza.greasy.ui.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.LinearLayoutCompat
import com.melvoza.greasy.databinding.DialogCustomLayoutBinding
import com.melvoza.greasy.setOnSingleClick

class CustomDialog(context: Context) : AppCompatDialog(context) {
    lateinit var binding: DialogCustomLayoutBinding

    var showDividers = false
    var cornerRadius = 14.0F
    /**
     * The Java setter is renamed setTitleText so it does not clash with the inherited
     * Dialog.setTitle(CharSequence).
     */
    @set:JvmName("setTitleText")
    var title: CharSequence = ""
    val showTitle = true
    var message: CharSequence = ""
    var negativeText: CharSequence = ""
    var positiveText: CharSequence = ""
    var onNegative: ((CustomDialog) -> Unit)? = null
    var onPositive: ((CustomDialog) -> Unit)? = null
    /**
     * An empty text hides the button. With a null callback, a tap only dismisses.
     */
    fun setNegativeButton(text: CharSequence, onCancel: ((CustomDialog) -> Unit)?) {
        negativeText = text
        onNegative = onCancel
    }

    fun setPositiveButton(text: CharSequence, onConfirm: ((CustomDialog) -> Unit)?) {
        positiveText = text
        onPositive = onConfirm
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogCustomLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window?.run {
            setBackgroundDrawable(ColorDrawable(0))
            decorView.setPadding(0, 0, 0, 0)
        }
        // Both the content column and the button row switch together between middle dividers and
        // none.
        if (showDividers) {
            binding.linear.showDividers = LinearLayoutCompat.SHOW_DIVIDER_MIDDLE
            binding.buttonPanel.showDividers = LinearLayoutCompat.SHOW_DIVIDER_MIDDLE
        } else {
            binding.linear.showDividers = LinearLayoutCompat.SHOW_DIVIDER_NONE
            binding.buttonPanel.showDividers = LinearLayoutCompat.SHOW_DIVIDER_NONE
        }
        binding.secondCard.radius = cornerRadius
        binding.confirmText.visibility = if (showTitle) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.confirmText.text = title
        binding.cancelText.text = message
        binding.btnNegative.visibility = if (negativeText.isNotEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.btnPositive.visibility = if (positiveText.isNotEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.btnNegative.text = negativeText
        binding.btnPositive.text = positiveText

        // dismiss runs before the callback, so a callback that opens a follow-up dialog does so as
        // this one is closing.
        binding.btnNegative.setOnSingleClick {
            dismiss()
            onNegative?.invoke(this)
        }
        binding.btnPositive.setOnSingleClick {
            dismiss()
            onPositive?.invoke(this)
        }
    }
}
