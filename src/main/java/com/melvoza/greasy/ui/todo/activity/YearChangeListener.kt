/*
 * Shows the new year in tvYear when the calendar's year changes, but only while the year picker
 * layout is visible; otherwise the change is ignored.
 */
package com.melvoza.greasy.ui.todo.activity

import com.haibin.calendarview.CalendarView

/**
 * 日历滑动年份改变监听器
 */
class YearChangeListener(private val activity: TodoActivity) :
    CalendarView.OnYearChangeListener {
    override fun onYearChange(year: Int) {
        activity.binding.apply {
            if (calendarView.isYearSelectLayoutVisible)
                tvYear.text = year.toString()
        }
    }
}
