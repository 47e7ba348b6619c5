/*
 * Feeds short Chinese phrases to ScheduleParseUtils and checks the number, repeat flag, repeat
 * days and time it reads from each. A daily phrase is stored as a weekly repeat over all seven
 * days. A weekly phrase is stored as its single day number. A phrase with no repeat word is a
 * one-off.
 */
package com.melvoza.greasy.util

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The todo screen's voice input: spoken text becomes a schedule with its repeat rule.
@RunWith(RobolectricTestRunner::class)
class ScheduleParseUtilsTest {
    @Test
    fun chineseNumbersAndRepeatRules() {
        assertEquals(23, ScheduleParseUtils.parseChineseNumber("二十三"))
        // A lone 点, the hour marker, is not a number, so -1 comes back.
        assertEquals(-1, ScheduleParseUtils.parseChineseNumber("点"))
        val daily = ScheduleParseUtils().parseSchedule("每天跑步")
        assertEquals(ScheduleParseUtils.ScheduleData.NOTICE_REPEAT_WEEK, daily.repeatFlag)
        assertEquals("1,2,3,4,5,6,7", daily.repeat)
        val weekly = ScheduleParseUtils().parseSchedule("每个星期三开会")
        assertEquals(ScheduleParseUtils.ScheduleData.NOTICE_REPEAT_WEEK, weekly.repeatFlag)
        assertEquals("3", weekly.repeat)
        assertEquals(ScheduleParseUtils.ScheduleData.NOTICE_ONCE, ScheduleParseUtils().parseSchedule("看电影").repeatFlag)
    }

    @Test
    fun aWeekdayBeforeAnHourAndAQuarterPastAreRead() {
        val weekly = ScheduleParseUtils().parseSchedule("每周三八点开会")
        assertEquals("3", weekly.repeat)
        // 三 is read as the weekday and 八点 as the hour, giving 08:00 rather than a number built
        // from both.
        assertEquals("08:00", weekly.time)
        // 三点一刻 is three o'clock and a quarter, so the minutes are 15.
        assertEquals("03:15", ScheduleParseUtils().parseSchedule("明天三点一刻开会").time)
    }
}
