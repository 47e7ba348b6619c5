// Stand-in for the NetEase IM UI kit's TimeUtil: time formatting helpers.
package com.netease.nim.uikit.common.util.sys;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class TimeUtil {
    private TimeUtil() {
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static long getNow_millisecond() {
        return System.currentTimeMillis();
    }

    /** Milliseconds to whole seconds, rounded up from half a second. */
    public static long getSecondsByMilliseconds(long milliseconds) {
        return (long) Math.round(milliseconds / 1000.0);
    }

    public static long getSecondsByMilliseconds(int milliseconds) {
        return getSecondsByMilliseconds((long) milliseconds);
    }

    /** Milliseconds as "mm:ss", or "h:mm:ss" from one hour. */
    public static String stringForTime(int milliseconds) {
        long totalSeconds = milliseconds / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /** Seconds as "mm:ss", or "hh:mm:ss" from one hour. */
    public static String secToTime(int time) {
        if (time <= 0) {
            return "00:00";
        }
        int minute = time / 60;
        int second = time % 60;
        if (minute < 60) {
            return String.format(Locale.US, "%02d:%02d", minute, second);
        }
        int hour = minute / 60;
        minute = minute % 60;
        return String.format(Locale.US, "%02d:%02d:%02d", hour, minute, second);
    }

    public static String getDateTimeString(long milliseconds, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(milliseconds));
    }

    public static boolean isSameYear(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR);
    }

    /** A message time as shown in a list: time of day today, "昨天" yesterday, else the date. */
    public static String getTimeShowString(long milliseconds, boolean abbreviate) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(milliseconds);
        String timeOfDay = getDateTimeString(milliseconds, "HH:mm");
        Calendar yesterday = (Calendar) now.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (sameDay(now, then)) {
            return timeOfDay;
        }
        if (sameDay(yesterday, then)) {
            return abbreviate ? "昨天" : "昨天 " + timeOfDay;
        }
        String date = now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                ? getDateTimeString(milliseconds, "M月d日") : getDateTimeString(milliseconds, "yyyy年M月d日");
        return abbreviate ? date : date + " " + timeOfDay;
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
