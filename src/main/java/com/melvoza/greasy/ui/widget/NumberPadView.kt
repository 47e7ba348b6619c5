/*
 * Wraps an inflated number-pad layout and turns taps on its direct children into three callbacks:
 * the done key, the backspace key, and any other child, which is treated as a digit key whose
 * label text is passed on. Listeners are bound on attach, and each tap reads the current callback
 * property, so the callbacks can be set at any time.
 */
package com.melvoza.greasy.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.get
import com.melvoza.greasy.R
import com.melvoza.greasy.databinding.RechargeNumberPadLayoutBinding

class NumberPadView(context: Context,attrs: AttributeSet?) : FrameLayout(context,attrs) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * 数字监听器
     */
    var onHandleNumber: ((number: String) -> Unit)? = null

    /**
     * 退格监听器
     */
    var onBackspace: (() -> Unit)? = null

    /**
     * 确定监听器
     */
    var onDone: (() -> Unit)? = null

    /**
     * 设置确定文案
     */
    var doneText: String = "充值"
    set(value) {
    field = value
    binding.textView.text = value
}

    private val binding: RechargeNumberPadLayoutBinding

    init {
        binding = RechargeNumberPadLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Only direct children of the root get listeners. Every child other than the done and
        // backspace views must be a TextView, or the cast below throws when it is tapped.
        for (i in 0 until binding.root.childCount) {
            binding.root[i].setOnClickListener { v ->
                when (v.id) {
                    R.id.textView -> {
                        onDone?.invoke()
                    }
                    R.id.backspaceView -> {
                        onBackspace?.invoke()
                    }
                    else -> {
                        val number = (v as TextView).text.toString()
                        onHandleNumber?.invoke(number)
                    }
                }
            }
        }

    }

    /**
     * A disabled done key does not deliver clicks, so onDone is not invoked while it is disabled.
     */
    fun setDoneEnable(enabled: Boolean){
        binding.textView.isEnabled = enabled
    }


}
