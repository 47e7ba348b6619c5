/*
 * Click handler on the date header. It expands the collapsed calendar; when already expanded it
 * opens the year picker at the selected year and shows that year.
 */
package com.melvoza.greasy.ui.todo.activity

import android.view.View

class ExpandToggleClick(private val activity: TodoActivity) : (View) -> Unit {

    override fun invoke(v: View) {
        activity.binding.run {
            if (!calendarLayout.isExpand) {
                calendarLayout.expand()
            } else {
                val cYear = calendarView.selectedCalendar.year
                calendarView.showYearSelectLayout(cYear)
                tvDate.text = cYear.toString()
            }
        }
    }
}
