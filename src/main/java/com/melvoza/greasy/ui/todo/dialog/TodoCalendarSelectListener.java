package com.melvoza.greasy.ui.todo.dialog;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

/**
 * 日期选择监听器
 */
public final class TodoCalendarSelectListener implements CalendarView.OnCalendarSelectListener {

    public TodoCalendarSelectListener(TodoChooseDateTimeDialog dialog) {
        this.dialog = dialog;
    }

    public final TodoChooseDateTimeDialog dialog;

    /**
     * Out-of-range picks are ignored and the dialog is not updated.
     */
    @Override
    public void onCalendarOutOfRange(Calendar calendar) {
    }

    /**
     * Every selection refreshes the dialog's alarm check state, whatever the value of b.
     */
    @Override
    public void onCalendarSelect(Calendar calendar, boolean b) {
        dialog.updateAlarmCheckState();
    }

}
