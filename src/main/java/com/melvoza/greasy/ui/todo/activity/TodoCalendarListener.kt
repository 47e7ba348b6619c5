package com.melvoza.greasy.ui.todo.activity

import com.melvoza.greasy.ui.todo.view.TodoYearViewDelegate
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import org.joda.time.LocalDate

class TodoCalendarListener(val activity: TodoActivity) : CalendarView.OnCalendarSelectListener {

    override fun onCalendarOutOfRange(calendar: Calendar?) {

    }

    override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
        TodoYearViewDelegate.INSTANCE.setMCurrentSelectedDate(calendar)
        activity.binding.run {
            // A non-null calendar is required here and again below.
            val date = LocalDate(calendar!!.timeInMillis)
            tvSelectedDateTime.text = date.toString("")
        }
        activity.viewModel.loadTodoDataWith(calendar!!.year, calendar.month, calendar.day)
    }
}
