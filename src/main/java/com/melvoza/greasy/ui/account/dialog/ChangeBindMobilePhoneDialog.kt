/*
 * Shows the currently bound phone number and asks whether to change it. Cancel just dismisses. OK
 * dismisses and then calls onConfirm, which is left to decide what happens next.
 */
package com.melvoza.greasy.ui.account.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.appcompat.app.AppCompatDialog
import com.melvoza.greasy.databinding.DialogChangeBindMobilePhoneLayoutBinding
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.ui.safe.SettingActivity

class ChangeBindMobilePhoneDialog(
    activity: SettingActivity,
    private val phoneNumber: String,
    private val onConfirm: () -> Unit
) : AppCompatDialog(activity) {

    private lateinit var binding: DialogChangeBindMobilePhoneLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogChangeBindMobilePhoneLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The transparent window background lets the layout's own shape show without a default
        // frame around it.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        binding.tvBtnCancel.setOnSingleClick {
            dismiss()
        }
        binding.tvBtnOk.setOnSingleClick {
            // Dismissing first means the dialog is already closed when onConfirm runs.
            dismiss()
            onConfirm()
        }

        // The phone number is put on its own line after the fixed prompt text.
        binding.actionText.text = "当前绑定的手机号为\n$phoneNumber"
    }

}
