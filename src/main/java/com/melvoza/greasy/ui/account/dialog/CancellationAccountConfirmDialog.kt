/*
 * Asks the user to confirm, using a fixed layout. Cancel only closes the dialog. OK closes it and
 * then runs the onConfirm callback given by the caller.
 */
package com.melvoza.greasy.ui.account.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import com.melvoza.greasy.R
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.ui.account.activity.CancellationAccountActivity

class CancellationAccountConfirmDialog(
    activity: CancellationAccountActivity,
    private val onConfirm: () -> Unit
) : AppCompatDialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_cancellation_account_confirm_layout)
        window?.apply {
            val params = attributes
            // A ColorDrawable with no color replaces the default window background, so only the
            // layout's own drawing shows.
            setBackgroundDrawable(ColorDrawable())
            setAttributes(params)
            decorView.setPadding(0, 0, 0, 0)
        }

        // The lookups are null-safe: if the layout lacks an id, that button silently gets no
        // listener.
        findViewById<View>(R.id.tvBtnCancel)?.setOnSingleClick {
            dismiss()
        }
        findViewById<View>(R.id.tvBtnOk)?.setOnSingleClick {
            // The dialog is dismissed before onConfirm runs, so the callback never sees it still
            // open.
            dismiss()
            onConfirm()
        }
    }

}
