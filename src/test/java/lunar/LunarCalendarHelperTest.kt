/*
 * Checks both directions of the lunar conversion. A solar Calendar filled by setupLunarCalendar or
 * updateLunar must format, through any of four formatting calls, to text such as 2024年正月初一.
 * parseCalendar must turn that text back into a calendar that formats to the same text. The 2023
 * leap second month and the regular one differ only by the 闰 mark, so each is tested both ways.
 */
package lunar

import com.melvoza.greasy.util.calendar.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

// The lunar date the date attribute stores and shows: solar to lunar, the stored text, and back.
class LunarCalendarHelperTest {

    private fun solar(y: Int, m: Int, d: Int) = Calendar().apply { year = y; month = m; day = d }

    @Test
    fun solarDatesGetTheirLunarDates() {
        val newYear = solar(2024, 2, 10).also { LunarCalendarHelper.setupLunarCalendar(it) }
        assertEquals("2024年正月初一", LunarCalendarHelper.formatLunar(newYear.lunarCalendar))
        val midAutumn = solar(2024, 9, 17).also { LunarCalendarHelper.updateLunar(it) }
        assertEquals("2024年八月十五", LunarCalendarHelper.formatLunarDate(midAutumn.lunarCalendar))
        // 2023 has a leap second month: 2023-03-22 is its first day, 2023-02-20 the regular one's.
        val leap = solar(2023, 3, 22).also { LunarCalendarHelper.setupLunarCalendar(it) }
        assertEquals("2023年闰二月初一", LunarCalendarHelper.getChineseDay(leap.lunarCalendar))
        val regular = solar(2023, 2, 20).also { LunarCalendarHelper.setupLunarCalendar(it) }
        assertEquals("2023年二月初一", LunarCalendarHelper.getLunarCalendarDayInfo(regular.lunarCalendar))
    }

    @Test
    fun storedTextReadsBackToTheSameDay() {
        for (text in listOf("2023年闰二月初一", "2023年二月初一", "1990年腊月三十", "2024年正月初一")) {
            val calendar = LunarCalendarHelper.parseCalendar(text)!!
            assertEquals(text, LunarCalendarHelper.formatLunar(calendar.lunarCalendar))
        }
        val leap = LunarCalendarHelper.parseLunarDate("2023年闰二月初一")!!
        // parseLunarDate gives the solar day: the leap month's first day comes back as 22 March
        // 2023.
        assertEquals(listOf(2023, 3, 22), listOf(leap.year, leap.month, leap.day))
        // Text with dots instead of the 年/月 form is expected to give null.
        assertNull(LunarCalendarHelper.getCalendarByLun("2024.03.10"))
        assertNull(LunarCalendarHelper.getCurrentLunarCalendar(null))
    }
}
