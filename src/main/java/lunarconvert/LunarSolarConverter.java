/*
 * Converts dates by counting days from BASE. lunarToSolar adds up whole lunar years and months
 * from the table and turns BASE plus that count into a solar date with fromEpochDay. solarToLunar
 * takes the solar date's epochDay minus BASE and subtracts year and month lengths until the
 * remainder fits. A lunar year outside 1900..2100 indexes past the table and throws.
 */
package lunarconvert;

/**
 * Converts between solar (Gregorian) and Chinese lunar dates for lunar years 1900..2100, from the
 * per-year month table in {@link #LUNAR_INFO} (lunar 1900-01-01 is solar 1900-01-31).
 */
public final class LunarSolarConverter {

    /**
     * One entry per lunar year from 1900: bits 15..4 say whether months 1..12 have 30 days, the
     * low four bits are the leap month (0 for none), bit 16 whether that leap month has 30 days.
     */
    public static final int[] LUNAR_INFO = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977,
            0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
            0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
            0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570,
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0,
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
            0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930,
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530,
            0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
            0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0,
            0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,
            0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,
            0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,
            0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252,
            0x0d520
    };

    private LunarSolarConverter() {
    }

    /** The leap month of a lunar year, 0 when it has none. */
    public static int leapMonth(int lunarYear) {
        return LUNAR_INFO[lunarYear - 1900] & 0x0F;
    }

    /** Days of a regular lunar month (29 or 30). */
    public static int monthDays(int lunarYear, int month) {
        // The mask walks down from bit 15: month 1 tests 0x8000 and month 12 tests 0x10, so month
        // must be 1..12 to land on the month bits.
        return (LUNAR_INFO[lunarYear - 1900] & (0x10000 >> month)) != 0 ? 30 : 29;
    }

    /** Days of a lunar year's leap month, 0 when it has none. */
    public static int leapDays(int lunarYear) {
        if (leapMonth(lunarYear) == 0) return 0;
        // The leap month's length comes from bit 16, apart from the twelve regular month bits.
        return (LUNAR_INFO[lunarYear - 1900] & 0x10000) != 0 ? 30 : 29;
    }

    public static int yearDays(int lunarYear) {
        int sum = leapDays(lunarYear);
        for (int m = 1; m <= 12; m++) sum += monthDays(lunarYear, m);
        return sum;
    }

    /** Days from 1970-01-01 to a solar date (proleptic Gregorian). */
    static long epochDay(int year, int month, int day) {
        // Counts years from March so the leap day falls at the end of the year. January and
        // February therefore belong to the previous year.
        long y = month <= 2 ? year - 1 : year;
        long era = (y >= 0 ? y : y - 399) / 400;
        long yoe = y - era * 400;
        // Gives the day of the March-based year: March gives 0, and April gives (153+2)/5 = 31.
        long doy = (153 * (month + (month > 2 ? -3 : 9)) + 2) / 5 + day - 1;
        long doe = yoe * 365 + yoe / 4 - yoe / 100 + doy;
        // 719468 moves the origin to the epoch. Tracing the epoch itself gives era 4 and doe
        // 135080, and 4*146097 + 135080 = 719468, so the result is 0.
        return era * 146097 + doe - 719468;
    }

    /** The solar date {year, month, day} of a day count from 1970-01-01. */
    static int[] fromEpochDay(long epochDay) {
        // Inverse of epochDay. Tracing 0 gives era 4, doe 135080, yoe 369, doy 306 and mp 10,
        // which yields day 1, month 1 and year 369 + 1600 + 1 = 1970.
        long z = epochDay + 719468;
        long era = (z >= 0 ? z : z - 146096) / 146097;
        long doe = z - era * 146097;
        long yoe = (doe - doe / 1460 + doe / 36524 - doe / 146096) / 365;
        long doy = doe - (365 * yoe + yoe / 4 - yoe / 100);
        long mp = (5 * doy + 2) / 153;
        int d = (int) (doy - (153 * mp + 2) / 5 + 1);
        int m = (int) (mp < 10 ? mp + 3 : mp - 9);
        int y = (int) (yoe + era * 400 + (m <= 2 ? 1 : 0));
        return new int[]{y, m, d};
    }

    /**
     * The solar day count of the table's first lunar day. Every offset in this class is measured
     * from it.
     */
    private static final long BASE = epochDay(1900, 1, 31);

    /** {year, month, day} of the solar date of a lunar date; isLeap counts only in the leap month. */
    public static int[] lunarToSolar(int lunarYear, int lunarMonth, int lunarDay, boolean isLeap) {
        long offset = 0;
        // Sums every whole lunar year before lunarYear, so later years loop up to 200 times.
        for (int y = 1900; y < lunarYear; y++) offset += yearDays(y);
        int leap = leapMonth(lunarYear);
        for (int m = 1; m < lunarMonth; m++) {
            offset += monthDays(lunarYear, m);
            // A leap month follows the regular month of the same number, so its days are added
            // right after that month.
            if (m == leap) offset += leapDays(lunarYear);
        }
        // Within the target month, a leap day also skips the regular month first. With leap month
        // 4, leap 4/1 lies one regular month 4 after regular 4/1. isLeap is ignored for any other
        // month.
        if (isLeap && lunarMonth == leap) offset += monthDays(lunarYear, lunarMonth);
        offset += lunarDay - 1;
        return fromEpochDay(BASE + offset);
    }

    /** {year, month, day, isLeap (1 or 0)} of the lunar date of a solar date. */
    public static int[] solarToLunar(int year, int month, int day) {
        // Days since BASE. The loop peels off whole lunar years and stops at 2100, which keeps the
        // index inside the table.
        long offset = epochDay(year, month, day) - BASE;
        int lunarYear = 1900;
        while (lunarYear < 2100 && offset >= yearDays(lunarYear)) {
            offset -= yearDays(lunarYear);
            lunarYear++;
        }
        int leap = leapMonth(lunarYear);
        for (int m = 1; m <= 12; m++) {
            int days = monthDays(lunarYear, m);
            // offset counts days into the month from 0, so an offset of 0 left in month 3 is day
            // 1.
            if (offset < days) return new int[]{lunarYear, m, (int) offset + 1, 0};
            offset -= days;
            if (m == leap) {
                days = leapDays(lunarYear);
                // Checked right after the regular month of the same number, in the same order
                // lunarToSolar adds them.
                if (offset < days) return new int[]{lunarYear, m, (int) offset + 1, 1};
                offset -= days;
            }
        }
        // Reached only when the year loop stopped at 2100 with more days left than that year
        // holds.
        return new int[]{lunarYear, 12, (int) offset + 1, 0};
    }
}
