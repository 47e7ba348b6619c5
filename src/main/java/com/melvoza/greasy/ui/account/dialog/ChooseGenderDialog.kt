/*
 * A bottom sheet with a wheel of two gender labels. It preselects the caller's current value and
 * reports the user's choice through onSelected. The labels are filled in init, so they are ready
 * before onCreate passes them to the wheel. On OK, the chosen label is cut to its first character,
 * the same form the preselection accepts.
 */
package com.melvoza.greasy.ui.account.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import com.melvoza.greasy.R
import com.melvoza.greasy.databinding.DialogChooseGenderLayoutBinding
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.ui.account.activity.EditInformationActivity

class ChooseGenderDialog(
    activity: EditInformationActivity,
    private val selectedGender: String?,
    private val onSelected: (String) -> Unit
) : AppCompatDialog(activity) {

    private lateinit var binding: DialogChooseGenderLayoutBinding
    /**
     * The order matters: index 0 and 1 must match the positions used by the preselection switch
     * below.
     */
    private val genders = arrayListOf<String>()

    init {
        genders.add("男性")
        genders.add("女性")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogChooseGenderLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window?.apply {
            statusBarColor = Color.TRANSPARENT
            val attributes = this.attributes
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
            // The window spans the full width at the bottom of the screen, sized to its content,
            // and uses the action-sheet animation.
            attributes.gravity = Gravity.BOTTOM
            attributes.windowAnimations = R.style.ActionsheetDialogAnimation
            setAttributes(attributes)
            decorView.setPadding(0, 0, 0, 0)
        }

        binding.genderWheel.setData(genders)
        // A null gender skips preselection. Any value other than the exact single characters,
        // including a full label such as "女性", falls back to position 0.
        selectedGender?.let {
            binding.genderWheel.setSelectPosition(
                when (it) {
                    "男" -> 0
                    "女" -> 1
                    else -> 0
                }
            )
        }

        binding.tvBtnCancel.setOnSingleClick { dismiss() }
        binding.tvBtnOk.setOnSingleClick {
            dismiss()
            // The binding stays valid after dismiss, so the wheel can still be read here.
            val selectedPosition = binding.genderWheel.selectedPosition
            // substring(0, 1) keeps only the first character, so the label "女性" is returned as
            // "女", the same form the preselection switch reads.
            val wheel = binding.genderWheel
            // The wheel's item list is padded, so the visible position is shifted by its offset
            onSelected(wheel.items[selectedPosition + wheel.offset].substring(0, 1))
        }
    }

}
