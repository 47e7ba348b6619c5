/*
 * Click handler that flags the dialog's audio as hidden and collapses its audio area.
 */
package com.melvoza.greasy.ui.todo.dialog

import android.view.View

// 隐藏音频点击事件
class AudioHideClickListener(
    private val dialog: TodoCreateDialog
) : (View) -> Unit {
    override fun invoke(v: View) {
        dialog.audioHidden = true
        dialog.binding.llAudioArea.visibility = View.GONE
    }

}
