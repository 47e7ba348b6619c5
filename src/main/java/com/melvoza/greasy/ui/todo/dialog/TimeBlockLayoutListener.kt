/*
 * Sets the dialog's time block margins once the time ruler has been laid out, taking the left
 * margin from the constructor and the top margin from the ruler.
 */
package com.melvoza.greasy.ui.todo.dialog

import android.view.View
import android.widget.FrameLayout

class TimeBlockLayoutListener(private val dialog: TodoChooseCustomDateTimeDialog, val margin: Int) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        // Removed first so the margins are applied only once, on the first layout change after it
        // is attached.
        view.removeOnLayoutChangeListener(this)
        dialog.binding.apply {
            (timeBlock.layoutParams as FrameLayout.LayoutParams).apply {
                leftMargin = margin
                topMargin = timeRulerView.getTextMarginTop(timeBlock)
            }.let { timeBlock.layoutParams = it }
        }
    }
}
