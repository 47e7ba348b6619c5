/*
 * Shows a full-width dialog at the bottom of the screen for entering a money amount, with the soft
 * keyboard kept visible. Input passes through DecimalInputFilter, which caps it at nine integer
 * digits and two decimal digits. onCreate inflates the layout before setting up the window and
 * views, so binding is ready when it is used. Any initial text is filled in with the cursor at its
 * end. OK passes the raw field text to onConfirm and then dismisses, while Cancel only dismisses.
 */
package com.melvoza.greasy.ui.dynamic.dialog

import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import com.melvoza.greasy.GreasyUtils
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.databinding.DialogPostEventMoneyInputLayoutBinding

class PostEventMoneyInputDialog(
    context: Context,
    private val initialText: String?,
    private val onConfirm: (String) -> Unit
) : AppCompatDialog(context) {

    /**
     * Assigned in onCreate; reading it before then throws because it is lateinit.
     */
    private lateinit var binding: DialogPostEventMoneyInputLayoutBinding

    companion object {
        private const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DialogPostEventMoneyInputLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window?.run {
            attributes = attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                gravity = Gravity.BOTTOM
                dimAmount = 0.24f
                softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
            }
            // Clearing the decor padding lets the content reach the full width set above.
            decorView.setPadding(0, 0, 0, 0)
        }

        binding.apply {
            // Focusing the field from touch puts the cursor there, so typing works at once with
            // the keyboard already shown.
            numberEdit.requestFocusFromTouch()
            // 限制整数部分最多九位,小数部分最多两位
            numberEdit.filters =
                arrayOf<InputFilter>(DecimalInputFilter())

            // A null initialText leaves the field empty.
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
                    this@PostEventMoneyInputDialog.dismiss()
                }
                // 确定
                tvBtnOk.setOnSingleClick {
                    // The text is handed over unparsed, so the caller may get an empty string or a
                    // trailing dot such as "12.".
                    onConfirm(numberEdit.text.toString())
                    this@PostEventMoneyInputDialog.dismiss()
                }
            }
        }

    }
}
