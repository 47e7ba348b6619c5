/*
 * Shows a full-width dialog at the bottom of the screen for entering a number of travel days, with
 * the soft keyboard kept visible. Unlike the money dialog, this code sets no InputFilter. onCreate
 * inflates the layout before setting up the window and views. Any initial text is filled in with
 * the cursor at its end. OK hands the raw text to onConfirm and then dismisses, while Cancel only
 * dismisses.
 */
package com.melvoza.greasy.ui.dynamic.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import com.melvoza.greasy.GreasyUtils
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.databinding.DialogPostEventTravelDaysInputLayoutBinding

class PostEventTravelDaysInputDialog(
    context: Context,
    private val initialText: String?,
    private val onConfirm: (String) -> Unit
) : AppCompatDialog(context) {

    private lateinit var binding: DialogPostEventTravelDaysInputLayoutBinding

    companion object {
        private const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DialogPostEventTravelDaysInputLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window?.run {
            attributes = attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                gravity = Gravity.BOTTOM
                dimAmount = 0.24f
                // Keeps the soft keyboard shown whenever this window has focus.
                softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
            }
            // Removes the decor padding so the content spans the MATCH_PARENT width.
            decorView.setPadding(0, 0, 0, 0)
        }

        binding.apply {
            // Focus from touch lets typing go straight into the field.
            numberEdit.requestFocusFromTouch()
            numberEdit.apply {
                // 将初始值填入 editText 中
                initialText?.let { text ->
                    setText(text)
                    // 将光标移动至文本末尾处
                    setSelection(text.length)
                }
            }

            GreasyUtils.apply {
                // 取消
                tvBtnCancel.setOnSingleClick {
                    this@PostEventTravelDaysInputDialog.dismiss()
                }
                // 确定
                tvBtnOk.setOnSingleClick {
                    // The caller receives the text unparsed and must cope with an empty string.
                    onConfirm(numberEdit.text.toString())
                    this@PostEventTravelDaysInputDialog.dismiss()
                }
            }
        }

    }
}
