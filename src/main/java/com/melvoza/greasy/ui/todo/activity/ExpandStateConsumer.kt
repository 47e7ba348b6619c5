/*
 * Switches the calendar screen on an integer state. A value of 0 re-enables the calendar layout,
 * shows it collapsed, and shows the date header, background and card. Any other value, including
 * null, disables and hides all of them.
 */
package com.melvoza.greasy.ui.todo.activity

import android.view.View

class ExpandStateConsumer(private val activity: TodoActivity) : (Int?) -> Unit {

    override fun invoke(integer: Int?) {
        if (integer != null && integer == 0) {
            activity.binding.run {
                calendarLayout.apply {
                    isEnabled = true
                    showCalendarView()
                    shrink(0) //收起日历
                }
                tvDate.visibility = View.VISIBLE
                background.visibility = View.VISIBLE
                cardView.visibility = View.VISIBLE
                // -0x1 is 0xFFFFFFFF, opaque white; the other branch sets 0, which is fully
                // transparent.
                contentLayout.setBackgroundColor(-0x1)
            }
        } else {
            activity.binding.run {
                calendarLayout.apply {
                    isEnabled = false
                    hideCalendarView()
                }
                tvDate.visibility = View.GONE
                background.visibility = View.GONE
                cardView.visibility = View.GONE
                contentLayout.setBackgroundColor(0)
            }
        }
    }
}
