/*
 * Shows a bottom-anchored menu of avatar actions and hands each choice back to the host activity
 * through one of three callbacks. Each action button closes the dialog and then invokes its own
 * callback. Cancel only closes the dialog.
 */
package com.melvoza.greasy.ui.account.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager

import androidx.appcompat.app.AppCompatDialog

import com.melvoza.greasy.R
import com.melvoza.greasy.databinding.DialogEditAvatarLayoutBinding
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.ui.account.activity.EditInformationActivity

class EditAvatarDialog(activity: EditInformationActivity,
                       val onTakePhoto: () -> Unit,
                       val onChooseGallery: () -> Unit,
                       val onViewAvatar: () -> Unit) : AppCompatDialog(activity) {
    private lateinit var binding: DialogEditAvatarLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogEditAvatarLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The window is made full width, pinned to the bottom and given the bottom animation. Its
        // decor padding is zeroed so the layout reaches the screen edges.
        window?.apply {
            statusBarColor = Color.TRANSPARENT
            val attr = attributes
            attr.width = WindowManager.LayoutParams.MATCH_PARENT
            attr.gravity = Gravity.BOTTOM
            attr.windowAnimations = R.style.Common_Dialog_Bottom_Animation
            attributes = attr
            decorView.setPadding(0, 0, 0, 0)
        }

        binding.tvBtnCancel.setOnSingleClick {
            dismiss()
        }

        binding.tvBtnTakePhoto.setOnSingleClick {
            // The dialog is dismissed first, so it is already closing when the callback starts any
            // camera, gallery or viewer flow.
            dismiss()
            onTakePhoto()
        }

        binding.tvBtnChooseGallery.setOnSingleClick {
            dismiss()
            onChooseGallery()
        }

        binding.tvBtnViewerAvatar.setOnSingleClick {
            dismiss()
            onViewAvatar()
        }
    }
}
