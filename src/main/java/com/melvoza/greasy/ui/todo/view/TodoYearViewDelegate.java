/*
 * Holds one selected calendar date in a static field reached through the INSTANCE singleton's
 * getter and setter, so every caller in the process shares the same value.
 */
package com.melvoza.greasy.ui.todo.view;

import com.haibin.calendarview.Calendar;

/**
 * 保存当前选中的日期
 */
public final class TodoYearViewDelegate {

    private TodoYearViewDelegate() {
    }

    public static final TodoYearViewDelegate INSTANCE = new TodoYearViewDelegate();

    /**
     * The field starts as null, so the getter returns null until the setter is first called.
     */
    private static Calendar mCurrentSelectedDate;

    public final Calendar getMCurrentSelectedDate() {
        return mCurrentSelectedDate;
    }

    public final void setMCurrentSelectedDate(Calendar mCurrentSelectedDate) {
        TodoYearViewDelegate.mCurrentSelectedDate = mCurrentSelectedDate;
    }
}
