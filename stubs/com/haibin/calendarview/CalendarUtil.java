// Stand-in for the haibin calendar's CalendarUtil: day counts of months, leap years and the weekday a month starts on.
package com.haibin.calendarview;

public final class CalendarUtil {
    private CalendarUtil() {
    }

    public static boolean isLeapYear(int year) {
        return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
    }

    /** Month is 1-12. */
    public static int getMonthDaysCount(int year, int month) {
        switch (month) {
            case 2:
                return isLeapYear(year) ? 29 : 28;
            case 4: case 6: case 9: case 11:
                return 30;
            default:
                return 31;
        }
    }

    /** 0 for Sunday .. 6 for Saturday: the weekday of the 1st of the month. */
    static int getMonthStartWeekday(int year, int month) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        // Weeks always count from Sunday here, unlike the haibin calendar, whose layout can also
        // start them on Monday or Saturday.
        return c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }
}
