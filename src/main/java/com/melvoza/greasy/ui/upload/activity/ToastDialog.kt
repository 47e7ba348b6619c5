/*
 * A small dialog that sits at the bottom centre of the screen like a toast, without dimming what
 * is behind it. It closes itself three seconds after it is shown, and one of its views dismisses
 * it and opens TransferListActivity. onCreate sets up the window and the click handler, show
 * starts the dismiss timer, and onDetachedFromWindow clears that timer.
 */
package com.melvoza.greasy.ui.upload.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.R

class ToastDialog(activity: BaseActivity)
    : AppCompatDialog(activity) {

    /**
     * This main-thread handler owns the pending auto-dismiss, and its callbacks are cleared when
     * the window detaches.
     */
    private val handler = Handler(Looper.getMainLooper())

    private companion object {
        // Lets the layout extend under the status bar while keeping its insets stable.
        private const val INITIAL_FLAGS = (0
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_toast_message)

        window?.let { iws ->
            iws.decorView.systemUiVisibility = INITIAL_FLAGS

            iws.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            iws.statusBarColor = Color.TRANSPARENT

            // WRAP_CONTENT sizing with bottom gravity makes the dialog float like a toast, and
            // dimAmount 0 leaves the content behind it undimmed; the edited params are reassigned
            // so the window applies them.
            iws.attributes.apply {
                width = WindowManager.LayoutParams.WRAP_CONTENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                dimAmount = 0f
                iws.attributes = this
            }

            iws.setBackgroundDrawable(ColorDrawable())
        }

        findViewById<TextView>(R.id.show_progress)?.apply {
            this.setOnSingleClick {
                dismiss()
                it.context.startActivity(Intent(it.context, TransferListActivity::class.java))
            }
        }
    }

    override fun show() {
        try {
            super.show()

            // The timer is posted only after super.show() returns normally; postDelayed takes
            // milliseconds, so 3000 is three seconds.
            handler.postDelayed({ dismiss() }, 3000)
        } catch (e: Throwable) {}
    }

    override fun onDetachedFromWindow() {
        handler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }

}
