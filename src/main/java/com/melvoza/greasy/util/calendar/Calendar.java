/*
 * Holds a solar date plus a lunar counterpart of the same class that is created on first access,
 * and turns the solar date into local-midnight milliseconds. getInstance fills only the solar
 * fields, and LunarCalendarHelper writes the lunar ones through getLunarCalendar.
 */
package com.melvoza.greasy.util.calendar;

import java.io.Serializable;

/**
 * A day (year, month 1..12, day) with its lunar counterpart in {@link #getLunarCalendar()}, which
 * LunarCalendarHelper fills; on the lunar one, leapMonth equals month when the day lies in the
 * leap month and is 0 otherwise. A calendar with no date set is not available.
 */
public class Calendar implements Serializable {

    private int year;
    private int month;
    private int day;
    private int leapMonth;
    private Calendar lunarCalendar;

    /** Today's solar date; the lunar fields are left for LunarCalendarHelper. */
    public static Calendar getInstance() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        Calendar calendar = new Calendar();
        calendar.year = now.get(java.util.Calendar.YEAR);
        // java.util.Calendar months are zero-based, so January's 0 becomes 1.
        calendar.month = now.get(java.util.Calendar.MONTH) + 1;
        calendar.day = now.get(java.util.Calendar.DAY_OF_MONTH);
        return calendar;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getLeapMonth() {
        return leapMonth;
    }

    public void setLeapMonth(int leapMonth) {
        this.leapMonth = leapMonth;
    }

    public Calendar getLunarCalendar() {
        // Created on first access, so the result is never null and fields set on it stay attached
        // to this calendar.
        if (lunarCalendar == null) lunarCalendar = new Calendar();
        return lunarCalendar;
    }

    public void setLunarCalendar(Calendar lunarCalendar) {
        this.lunarCalendar = lunarCalendar;
    }

    public boolean isAvailable() {
        // A fresh Calendar has all zeros and fails. The check does not tie the day to the month's
        // length, so day 31 passes for any month.
        return year > 0 && month > 0 && month <= 12 && day > 0 && day <= 31;
    }

    /** Local midnight at the start of the day. */
    public long getTimeInMillis() {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        // clear() zeroes the time fields and set() then fills the date, so the result is the day's
        // start in the default time zone.
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTimeInMillis();
    }
}
