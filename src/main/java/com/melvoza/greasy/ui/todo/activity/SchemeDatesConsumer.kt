/*
 * Passes a map of marked dates, which may be null, to the activity's calendar view to show as
 * schemes.
 */
package com.melvoza.greasy.ui.todo.activity

import com.haibin.calendarview.Calendar

class SchemeDatesConsumer(private val activity: TodoActivity) : (Map<String, Calendar>?) -> Unit {
    override fun invoke(map: Map<String, Calendar>?) {
        activity.binding.calendarView.setSchemeDate(map)
    }
}
