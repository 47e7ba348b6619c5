/*
 * A dialog for picking a date on three wheels (year, month, day), switchable by a tab between
 * solar and lunar modes. One mutable Calendar holds the current choice, and both modes keep its
 * solar and lunar fields in step. After every wheel change, the changed field is written, the
 * other calendar's fields are recomputed, and all three wheel lists are rebuilt. The layout
 * binding exists only after onCreate, so refreshWheels and onWheelSelected must not be called
 * before the dialog is created. Confirming hands that same Calendar and the mode flag to
 * onDateConfirmed.
 */
package com.melvoza.greasy.ui.dynamic.dialog

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import calendarutil.CalendarUtils
import com.melvoza.greasy.databinding.DialogPostEventChooseDateLayoutBinding
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.util.calendar.Calendar
import com.google.android.material.tabs.TabLayout
import lunar.LunarCalendarHelper
import lunarconvert.LunarSolarConverter
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat

/**
 * The initialDate string decides the starting mode: a numeric year-month-day opens the solar tab,
 * and anything else is handed to the lunar parser and opens the lunar tab.
 */
class PostEventChooseDateDialog(
    context: Context,
    private val initialDate: String?,
) : AppCompatDialog(context) {
    
    companion object Factory {

        /**
         * Both factory methods just call the constructor, so they behave exactly like it.
         */
        fun newInstance(context: Context, date: String?): PostEventChooseDateDialog {
            return PostEventChooseDateDialog(context, date)
        }

        fun create(context: Context, date: String?): PostEventChooseDateDialog = newInstance(context, date)
    }
    
    private lateinit var binding: DialogPostEventChooseDateLayoutBinding
    
    /**
     * Both modes use this year range, and the lunar year wheel lists the same span of solar year
     * numbers.
     */
    private val minYear = 1970
    private val maxYear = 2100
    
    /**
     * Starts at the current date with its lunar fields already filled, so refreshWheels can show a
     * valid selection even when no initialDate is given.
     */
    private var calendar: Calendar = Calendar.getInstance().also { LunarCalendarHelper.updateLunar(it) }
    
    /**
     * The second argument is true when the lunar tab is selected. The Calendar passed in is the
     * dialog's own instance, so later wheel changes keep mutating it.
     */
    var onDateConfirmed: ((Calendar, Boolean) -> Unit)? = null
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogPostEventChooseDateLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        // The window is stretched to full width, sits at the bottom of the screen and dims what
        // lies behind it. Zeroing the decor padding removes the default inset around the content.
        window?.apply {
            val params = attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                gravity = Gravity.BOTTOM
                dimAmount = 0.24f
            }
            attributes = params
            decorView.setPadding(0, 0, 0, 0)
        }
        
        binding.yearWheel.setGetFormatLabel {
            return@setGetFormatLabel "年"
        }
        binding.monthWheel.setGetFormatLabel {
            // In lunar mode the month and day wheels show no suffix label, while the solar wheels
            // keep theirs.
            return@setGetFormatLabel if (isLunarMode()) "" else "月"
        }
        binding.dayWheel.setGetFormatLabel {
            return@setGetFormatLabel if (isLunarMode()) "" else "日"
        }
        if (!TextUtils.isEmpty(initialDate)) {
            // The backreference makes both separators the same character. The date is then
            // rewritten with dots so that a single pattern can parse it.
            if ("\\d{4}(\\-|\\/|.)\\d{1,2}\\1\\d{1,2}".toRegex().matches(initialDate!!)) {
                val formatter = DateTimeFormat.forPattern("yyyy.MM.dd")
                val date = LocalDate.parse(
                    initialDate.replace("-", ".").replace("/", "."),
                    formatter
                )
                calendar.year = date.year
                calendar.month = date.monthOfYear
                calendar.day = date.dayOfMonth
                LunarCalendarHelper.updateLunar(calendar)
                // The tab is selected before the tab listener is added below, so this triggers no
                // refresh. The refreshWheels call at the end of onCreate fills the wheels instead.
                binding.tabLayout.selectTab(binding.tabLayout.getTabAt(0), true)
            } else {
                // If the lunar parse returns null, the calendar keeps its current-date value but
                // the lunar tab is still selected.
                LunarCalendarHelper.parseCalendar(initialDate)?.let {
                    calendar = it
                }
                binding.tabLayout.selectTab(binding.tabLayout.getTabAt(1), true)
            }
        }
        binding.tvBtnCancel.setOnSingleClick {
            dismiss()
        }
        binding.tvBtnOk.setOnSingleClick {
            // The dialog is not dismissed here. Closing it after confirmation is left to the
            // callback.
            onDateConfirmed?.invoke(calendar, isLunarMode())
        }
        binding.yearWheel.setOnWheelViewSelectedChanged { it, _ ->
            onWheelSelected(0, it)
        }
        binding.monthWheel.setOnWheelViewSelectedChanged { it, _ ->
            onWheelSelected(1, it)
        }
        binding.dayWheel.setOnWheelViewSelectedChanged { it, _ ->
            onWheelSelected(2, it)
        }
        binding.tabLayout.addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    refreshWheels()
                }
                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }
                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            }
        )
        refreshWheels()
    }
    
    /**
     * Each wheel gets its full item list, and then its position is found by building the expected
     * label and searching for it. If the label is missing, indexOf gives -1, and that value is
     * passed on as the position unchanged.
     */
    fun refreshWheels() {
        if (isLunarMode()) {
            val years = getLunarYearItems()
            binding.yearWheel.data = years
            val year = "${CalendarUtils.yearPrefix(calendar.lunarCalendar.year)}${calendar.lunarCalendar.year}"
            val yearIndex = getLunarYearItems().indexOf(year)
            binding.yearWheel.selectPosition = (yearIndex)
            val months = getLunarMonthItems()
            binding.monthWheel.data = months
            val month = LunarCalendarHelper.numToChineseMonth(
                calendar.lunarCalendar.month,
                if (calendar.lunarCalendar.leapMonth == calendar.lunarCalendar.month) 1 else 0
            )
            val monthIndex = getLunarMonthItems().indexOf(month)
            binding.monthWheel.selectPosition = (monthIndex)
            val days = getLunarDayItems()
            binding.dayWheel.data = days
            val day = getLunarDayItems().indexOf(
                LunarCalendarHelper.chineseDays[calendar.lunarCalendar.day - 1]
            )
            binding.dayWheel.selectPosition = (day)
        } else {
            val years = getYearItems()
            binding.yearWheel.data = years
            val yearIndex = getYearItems().indexOf(calendar.year.toString())
            binding.yearWheel.selectPosition = (yearIndex)
            val months = getMonthItems()
            binding.monthWheel.data = months
            val monthIndex = getMonthItems().indexOf(calendar.month.toString())
            binding.monthWheel.selectPosition = (monthIndex)
            val days = getDayItems()
            binding.dayWheel.data = days
            val dayIndex = getDayItems().indexOf(calendar.day.toString())
            binding.dayWheel.selectPosition = (dayIndex)
        }
    }
    
    fun selectItem(wheel: Int, position: Int) = onWheelSelected(wheel, position)

    fun updateSelection(wheel: Int, position: Int) = onWheelSelected(wheel, position)

    /**
     * The wheel index is 0 for year, 1 for month and 2 for day. The position indexes the same item
     * list that the wheel was last given.
     */
    fun onWheelSelected(wheel: Int, position: Int) {
        if (isLunarMode()) {
            when (wheel) {
                0 -> {
                    val year = getLunarYearItems()[position]
                    // Lunar year items carry a two-character prefix before the four-digit year
                    calendar.lunarCalendar.year = year.substring(2, 6).toInt()
                }
                1 -> {
                    val month = getLunarMonthItems()[position]
                    // The low four bits of the year's entry give the leap month number, with zero
                    // meaning there is none. The table is indexed from 1900, so the supported
                    // years 1970 to 2100 use entries 70 to 200.
                    val leapMonth = LunarCalendarHelper.leapMonthInfo[calendar.lunarCalendar.year - 1900] and 0x0F
                    var monthInt = 1
                    (1..12).forEach {
                        val judge = LunarCalendarHelper.numToChineseMonth(it, 0)
                        if (judge == month) {
                            monthInt = it
                            // This only skips to the next iteration. It still stops at the first
                            // match, because the twelve regular labels are distinct.
                            return@forEach
                        }
                    }
                    var isLeap = false
                    // A leap label overrides the regular match. For example, with leap month 4,
                    // the label after the fourth month gives month 4 with leapMonth 4.
                    if ((leapMonth > 0) && (LunarCalendarHelper.numToChineseMonth(leapMonth, 1) == month)) {
                        monthInt = leapMonth
                        isLeap = true
                    }
                    calendar.lunarCalendar.month = monthInt
                    calendar.lunarCalendar.leapMonth = if (isLeap) leapMonth else 0
                }
                2 -> {
                    // The day is taken straight from the position, because the lunar day list
                    // always starts at the first day.
                    calendar.lunarCalendar.day = position + 1
                }
            }
            // The lunar choice is converted to solar, and updateLunar then recomputes the lunar
            // fields from that solar date, so both views agree.
            val solarDate = LunarSolarConverter.lunarToSolar(calendar.lunarCalendar.year, calendar.lunarCalendar.month, calendar.lunarCalendar.day, calendar.lunarCalendar.month == calendar.lunarCalendar.leapMonth)
            calendar.year = solarDate[0]
            calendar.month = solarDate[1]
            calendar.day = solarDate[2]
            LunarCalendarHelper.updateLunar(calendar)
        } else {
            when (wheel) {
                0 -> {
                    calendar.year = getYearItems()[position].toInt()
                }
                1 -> {
                    calendar.month = getMonthItems()[position].toInt()
                }
                2 -> {
                    calendar.day = getDayItems()[position].toInt()
                }
            }
            // This clamps the day to the length of the newly selected month. For example, day 31
            // followed by choosing February in a non-leap year leaves day 28.
            calendar.day = minOf(calendar.day, getDayItems().size)
            LunarCalendarHelper.updateLunar(calendar)
        }
        (0..2).forEach { i ->
            if (isLunarMode()) {
                val data = when (i) {
                    0 -> getLunarYearItems()
                    1 -> getLunarMonthItems()
                    2 -> getLunarDayItems()
                    else -> getLunarYearItems()
                }
                when (i) {
                    0 -> binding.yearWheel.data = data
                    1 -> binding.monthWheel.data = data
                    2 -> binding.dayWheel.data = data
                }
            } else {
                val data = when (i) {
                    0 -> getYearItems()
                    1 -> getMonthItems()
                    2 -> getDayItems()
                    else -> getYearItems()
                }
                when (i) {
                    0 -> binding.yearWheel.data = data
                    1 -> binding.monthWheel.data = data
                    2 -> binding.dayWheel.data = data
                }
            }
        }
    }
    
    /**
     * Tab 1 is the lunar tab and any other position counts as solar. This reads the binding, so it
     * must not run before onCreate.
     */
    private fun isLunarMode() = binding.tabLayout.selectedTabPosition == 1
    
    private fun getYearItems(): ArrayList<String> {
        val endYear = maxYear
        val startYear = minYear
        val yearItems = ArrayList<String>()
        for (i in startYear..endYear) {
            yearItems.add(i.toString())
        }
        return yearItems
    }
    
    private fun getMonthItems(): ArrayList<String> {
        val monthItems = ArrayList<String>()
        for (i in 0 until 12) {
            monthItems.add((i + 1).toString())
        }
        return monthItems
    }
    
    private fun getDayItems(): ArrayList<String> {
        val month = calendar.month
        val year = calendar.year
        // Joda reports the month's length, so February of a leap year gives 29 items.
        val days = LocalDate(year, month, 1).dayOfMonth().maximumValue
        val dayItems = ArrayList<String>()
        for (i in 1..days) {
            dayItems.add(i.toString())
        }
        return dayItems
    }
    
    private fun getLunarYearItems(): ArrayList<String> {
        val endYear = maxYear
        val startYear = minYear
        val yearItems = ArrayList<String>()
        for (i in startYear..endYear) {
            // Each label is the year prefix followed by the four-digit year. The year wheel
            // handler reads the year back out of this label by position.
            yearItems.add("${CalendarUtils.yearPrefix(i) + i}")
        }
        return yearItems
    }
    
    private fun getLunarMonthItems(): ArrayList<String> {
        val lunarMonthInfo = LunarCalendarHelper.leapMonthInfo
        val year = calendar.lunarCalendar.year
        val leapMonth = lunarMonthInfo[year - 1900] and 0x0F
        val monthItems = ArrayList<String>()
        for (i in 1..12) {
            monthItems.add(LunarCalendarHelper.numToChineseMonth(i, 0))
        }
        if (leapMonth > 0) {
            // The leap month is inserted at its own number as an index, which puts it right after
            // the regular month of that number and shifts the later months down by one position.
            monthItems.add(leapMonth, LunarCalendarHelper.numToChineseMonth(leapMonth, 1))
        }
        return monthItems
    }
    
    private fun getLunarDayItems(): ArrayList<String> {
        val year = calendar.lunarCalendar.year
        val month = calendar.lunarCalendar.month
        // The number of lunar days comes from the helper for the current lunar year and month.
        val days = LunarCalendarHelper.lunarMonthDays(year, month)
        val dayItems = ArrayList<String>()
        for (i in 1..days) {
            dayItems.add(LunarCalendarHelper.chineseDays[i - 1])
        }
        return dayItems
    }
    
}
