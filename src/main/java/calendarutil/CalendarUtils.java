/*
 * Maps a year to an index in a 60-year cycle and reads one character from each of two fixed
 * tables.
 */
package calendarutil;

/**
 * Year labels of the lunar calendar.
 */
public final class CalendarUtils {

    private static final String STEMS = "甲乙丙丁戊己庚辛壬癸";
    private static final String BRANCHES = "子丑寅卯辰巳午未申酉戌亥";

    private CalendarUtils() {
    }

    /** The two-character stem-branch name of a year, e.g. 2024 gives 甲辰. */
    public static String yearPrefix(int year) {
        // Year 4 is index 0, and adding 60 keeps negative remainders in range; for 2024, 2020 % 60
        // = 40, stem 40 % 10 = 0, branch 40 % 12 = 4.
        int i = ((year - 4) % 60 + 60) % 60;
        return "" + STEMS.charAt(i % 10) + BRANCHES.charAt(i % 12);
    }
}
