/*
 * Asks the user to confirm clearing the notices for one named message source. The given message is
 * placed inside a fixed prompt. OK closes the dialog and then passes this dialog to the optional
 * onConfirm callback, while Cancel only closes it.
 */
package com.melvoza.greasy.ui.account.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle

import androidx.appcompat.app.AppCompatDialog

import com.melvoza.greasy.databinding.DialogNofityMessageClearConfirmBinding
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.ui.account.activity.MyMessageActivity

class NotifyMessageClearConfirmDialog(activity: MyMessageActivity,
                                      val message: String,
                                      val onConfirm: ((dialog: NotifyMessageClearConfirmDialog) -> Unit)? = null) : AppCompatDialog(activity) {
    private lateinit var binding: DialogNofityMessageClearConfirmBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogNofityMessageClearConfirmBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window?.apply {
            // A transparent window background lets the layout's own shape show through without a
            // surrounding frame.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        binding.messageText.text = "清空“${message}”的提示信息"

        binding.tvBtnOk.setOnSingleClick {
            dismiss()
            // With no callback supplied, OK behaves exactly like Cancel.
            onConfirm?.invoke(this)
        }

        binding.tvBtnCancel.setOnSingleClick {
            dismiss()
        }
    }
}
