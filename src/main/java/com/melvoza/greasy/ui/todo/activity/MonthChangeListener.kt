/*
 * Forwards each calendar month swipe to the view model, which is asked for the scheme calendar of
 * that year and month.
 */
package com.melvoza.greasy.ui.todo.activity

import com.haibin.calendarview.CalendarView

/**
 * 日历滑动月份改变监听器
 */
class MonthChangeListener(val activity: TodoActivity) :
    CalendarView.OnMonthChangeListener {
    override fun onMonthChange(year: Int, month: Int) {
        activity.viewModel.getSchemeCalendarWith(year, month)
    }
}
