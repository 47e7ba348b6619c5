/*
 * Shows a fixed Chinese delete-confirmation dialog through CustomDialog. Only the positive button
 * calls the listener, and the negative button is given no handler of its own.
 */
package dialog

import android.content.Context
import com.melvoza.greasy.ui.dialog.CustomDialog

/**
 * Asks to confirm a deletion (written from its callers: the listen screen's long press on one of
 * the user's own clips); the listener runs on 确定 only.
 */
object ConfirmDialog {

    interface OnConfirmListener {
        fun onClick()
    }

    fun show(context: Context, listener: OnConfirmListener) {
        val dialog = CustomDialog(context)
        dialog.title = "提示"
        dialog.message = "确定删除吗？"
        dialog.setNegativeButton("取消", null)
        dialog.setPositiveButton("确定") { listener.onClick() }
        dialog.show()
    }
}
