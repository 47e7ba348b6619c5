/*
 * Links Calendar and LunarSolarConverter. setupLunarCalendar converts a calendar's solar date and
 * stores the result on its lunar calendar. formatLunar spells a lunar calendar out from the month
 * and day name tables, and parseCalendar matches that text, converts it to a solar date and
 * refills the lunar side. Month or day values outside 1..12 and 1..30 throw
 * ArrayIndexOutOfBoundsException.
 */
package lunar

import calendarutil.CalendarUtils
import com.melvoza.greasy.util.calendar.Calendar
import lunarconvert.LunarSolarConverter

/**
 * Lunar dates for [Calendar]: fills a calendar's lunar fields from its solar date, writes a lunar
 * date as text ("2024年闰二月初一") and reads that text back. The code calls several of these
 * under more than one name; the aliases below are the same functions.
 */
object LunarCalendarHelper {

    /** The lunar year table: the low four bits of entry (year - 1900) are the leap month. */
    val leapMonthInfo: IntArray = LunarSolarConverter.LUNAR_INFO

    /**
     * Month 11 is 冬 and month 12 is 腊. parseCalendar looks month names up here too, so it accepts
     * only these characters.
     */
    private val monthNames = arrayOf("正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊")

    /** 初一 .. 三十, for days 1..30. */
    val chineseDays: Array<String> = Array(30) { i ->
        val d = i + 1
        // 10, 20 and 30 are spelled out because the general rule would give 十 and 廿, and for 30 it
        // would index past the three-prefix array. For example, 21 is 廿 plus 一, and 15 is 十 plus
        // 五.
        when {
            d == 10 -> "初十"
            d == 20 -> "二十"
            d == 30 -> "三十"
            else -> arrayOf("初", "十", "廿")[d / 10] + arrayOf("", "一", "二", "三", "四", "五", "六", "七", "八", "九")[d % 10]
        }
    }
    val dayTexts: Array<String> get() = chineseDays

    /** "正月" .. "腊月"; with leap 1 the name gets the leading "闰". */
    fun numToChineseMonth(month: Int, leap: Int): String =
        (if (leap == 1) "闰" else "") + monthNames[month - 1] + "月"

    fun getMonthText(month: Int, leap: Int): String = numToChineseMonth(month, leap)

    fun lunarMonthDays(year: Int, month: Int): Int = LunarSolarConverter.monthDays(year, month)

    /** Fills calendar.lunarCalendar from calendar's solar year, month and day. */
    fun setupLunarCalendar(calendar: Calendar) {
        val lunar = LunarSolarConverter.solarToLunar(calendar.year, calendar.month, calendar.day)
        val lunarCalendar = calendar.lunarCalendar
        lunarCalendar.year = lunar[0]
        lunarCalendar.month = lunar[1]
        lunarCalendar.day = lunar[2]
        // Marks a leap-month day by copying the month into leapMonth, which is the convention
        // formatLunar checks.
        lunarCalendar.leapMonth = if (lunar[3] == 1) lunar[1] else 0
    }

    fun updateLunar(calendar: Calendar) = setupLunarCalendar(calendar)

    fun updateLunarCalendarBySun(calendar: Calendar) = setupLunarCalendar(calendar)

    /**
     * For example, month 12 with leapMonth 0 and day 30 is written as the year, 年, then 腊月三十.
     */
    fun formatLunar(lunarCalendar: Calendar): String =
        "${lunarCalendar.year}年" +
            numToChineseMonth(lunarCalendar.month, if (lunarCalendar.leapMonth == lunarCalendar.month) 1 else 0) +
            chineseDays[lunarCalendar.day - 1]

    fun formatLunarDate(lunarCalendar: Calendar): String = formatLunar(lunarCalendar)

    fun getLunarCalendarDayInfo(lunarCalendar: Calendar): String = formatLunar(lunarCalendar)

    fun getChineseDay(lunarCalendar: Calendar): String = formatLunar(lunarCalendar)

    /**
     * Reads text written by [formatLunar] into a calendar with both its solar and lunar fields;
     * null when the text is not such a date.
     */
    fun parseCalendar(text: String?): Calendar? {
        val match = Regex("(\\d{4})年(闰?)(.)月(.{2})").matchEntire(text ?: return null) ?: return null
        val year = match.groupValues[1].toInt()
        // indexOf gives -1 for an unknown name, so month or day becomes 0 and the check below
        // returns null.
        val month = monthNames.indexOf(match.groupValues[3]) + 1
        val day = chineseDays.indexOf(match.groupValues[4]) + 1
        if (year !in 1900..2100 || month == 0 || day == 0) return null
        // A 闰 is honoured only when that year's leap month is this month. Otherwise the text is
        // read as the regular month.
        val isLeap = match.groupValues[2].isNotEmpty() && LunarSolarConverter.leapMonth(year) == month
        val solar = LunarSolarConverter.lunarToSolar(year, month, day, isLeap)
        val calendar = Calendar()
        calendar.year = solar[0]
        calendar.month = solar[1]
        calendar.day = solar[2]
        // The lunar fields are recomputed from the converted solar date rather than copied from
        // the text.
        setupLunarCalendar(calendar)
        return calendar
    }

    fun getCurrentLunarCalendar(text: String?): Calendar? = parseCalendar(text)

    fun parseLunarDate(text: String?): Calendar? = parseCalendar(text)

    fun getCalendarByLun(text: String?): Calendar? = parseCalendar(text)
}
