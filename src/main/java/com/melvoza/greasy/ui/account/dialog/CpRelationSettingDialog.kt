/*
 * Shows a bottom-anchored picker for a relation status and asks for a second confirmation before
 * calling onConfirm. The init block fills the option list, and onCreate then hands that list to
 * the wheel and starts the wheel on index 1. When OK is pressed this dialog closes. A CustomDialog
 * follows only if the wheel is at index 0, and onConfirm runs only from that dialog's positive
 * button.
 */
package com.melvoza.greasy.ui.account.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager

import androidx.appcompat.app.AppCompatDialog

import com.melvoza.greasy.R
import com.melvoza.greasy.databinding.DialogCpRelationSettingBinding
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.ui.account.activity.CpRelationActivity
import com.melvoza.greasy.ui.dialog.CustomDialog

class CpRelationSettingDialog(activity: CpRelationActivity,
                              val onConfirm: () -> Unit) : AppCompatDialog(activity) {
    private lateinit var binding: DialogCpRelationSettingBinding
    /**
     * The order matters, because index 0 is the only position that leads to the confirmation step.
     */
    private val options = arrayListOf<String>()

    init {
        options.add("解除关系，恢复单身")
        options.add("恋爱中")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogCpRelationSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window?.apply {
            statusBarColor = Color.TRANSPARENT
            val attr = attributes
            attr.width = WindowManager.LayoutParams.MATCH_PARENT
            attr.height = WindowManager.LayoutParams.WRAP_CONTENT
            attr.gravity = Gravity.BOTTOM
            attr.windowAnimations = R.style.Common_Dialog_Bottom_Animation
            attributes = attr
            decorView.setPadding(0, 0, 0, 0)
        }

        binding.relationWheel.setData(options)
        // The wheel opens on the second option, so pressing OK without scrolling only closes the
        // dialog.
        binding.relationWheel.setSelectPosition(1)

        binding.tvBtnCancel.setOnSingleClick {
            dismiss()
        }

        binding.tvBtnOk.setOnSingleClick {
            dismiss()
            // Every position other than 0 ends here with nothing further shown.
            if (binding.relationWheel.getSelectedPosition() == 0) {
                // This prompt is built from this dialog's context and appears after this dialog
                // has been dismissed.
                CustomDialog(context).apply {
                    title = "换为单身状态？"
                    message = "一段美好的爱情修来不易，不要因一时的冲动而轻易分手"
                    showDividers = true
                    setNegativeButton("取消", null)
                    setPositiveButton("确定") {
                        onConfirm()
                    }
                }.show()
            }
        }
    }
}
