package com.melvoza.greasy.ui.todo.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import com.melvoza.greasy.R
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarUtil
import com.haibin.calendarview.YearView

class TodoYearView(context: Context) : YearView(context) {

    //闰年字体画笔
    private val mLeapYearTextPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    //选中背景方块
    private val mSelectedBgPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    //文字内边距
    private var mTextPadding: Int

    override fun onDrawMonth(canvas: Canvas?, year: Int, month: Int, x: Int, y: Int, width: Int, height: Int) {
        val currentSelectedDate = TodoYearViewDelegate.INSTANCE.getMCurrentSelectedDate()
        // Compares the view's own mYear field, not the year argument, with the delegate's date;
        // when no date is selected, nothing is drawn behind the month.
        if (currentSelectedDate != null && mYear == currentSelectedDate.year && month == currentSelectedDate.month) {
            val monthDaysCount = CalendarUtil.getMonthDaysCount(year, month)
            // The rectangle starts at the top of the canvas and is one item height tall per day of
            // the month, so a 31-day month spans 31 item heights.
            val rect = Rect(x, 0, x + width, monthDaysCount * mItemHeight)
            canvas?.drawRect(rect, mSelectedBgPaint)
        }

        // Months arrive 1-based, so month 1 reads index 0 of the string array.
        val monthStr = context.resources.getStringArray(R.array.year_view_month_str)[month - 1]
        canvas!!.drawText(monthStr,
                        (mItemWidth / 2 + x - mTextPadding).toFloat(),
                        y + mMonthTextBaseLine, mMonthTextPaint)
        if (month == 2 && CalendarUtil.isLeapYear(year)) {
            // The tag sits to the right of the month name: its x is the name's start plus the
            // measured name width plus 6dp.
            canvas.drawText("闰年",
                            (mItemWidth / 2 + x - mTextPadding).toFloat()
                                    + getTextWidth(mMonthTextPaint, monthStr)
                                    + dipToPx(context, 6f), y + mMonthTextBaseLine,
                            mLeapYearTextPaint)
        }
    }

    override fun onDrawScheme(canvas: Canvas?, calendar: Calendar?, x: Int, y: Int) {

    }

    override fun onDrawSelected(canvas: Canvas?, calendar: Calendar?, x: Int, y: Int, isSelected: Boolean): Boolean {
        val cx = x + mItemWidth / 2
        val cy = y + mItemHeight / 2
        // Integer division truncates before multiplying: for a smaller side of 44, 44/8 = 5, times
        // 5 = 25, so the radius is about five eighths of the smaller cell side.
        val rounded = Math.min(mItemWidth, mItemHeight) / 8 * 5
        canvas!!.drawCircle(cx.toFloat(), cy.toFloat(), rounded.toFloat(), mSelectedPaint)
        return true
    }

    override fun onDrawText(canvas: Canvas?, calendar: Calendar?, x: Int, y: Int, hasScheme: Boolean, isSelected: Boolean) {
        val baselineY = mTextBaseLine + y
        val cx = x + mItemWidth / 2

        // A selected day uses the scheme paint if it has a scheme, else the select paint; an
        // unselected day uses the current-day paint for today, otherwise the scheme paint or the
        // current-month paint.
        if (isSelected) {
            canvas!!.drawText(calendar!!.day.toString(), cx.toFloat(), baselineY.toFloat(),
                    if (hasScheme) mSchemeTextPaint else mSelectTextPaint)
        } else if (hasScheme) {
            canvas!!.drawText(calendar!!.day.toString(), cx.toFloat(), baselineY.toFloat(),
                    if (calendar.isCurrentDay) mCurDayTextPaint else mSchemeTextPaint)

        } else {
            canvas!!.drawText(calendar!!.day.toString(), cx.toFloat(), baselineY.toFloat(),
                    if (calendar.isCurrentDay) mCurDayTextPaint else mCurMonthTextPaint)
        }
    }

    override fun onDrawWeek(canvas: Canvas?, week: Int, x: Int, y: Int, width: Int, height: Int) {
        val cx = x + width / 2
        // Unlike month, week is used directly as the array index, so it must be 0-based.
        val weekStr = context.resources.getStringArray(R.array.year_view_week_str)[week]
        canvas!!.drawText(weekStr, cx.toFloat(), (y + mWeekTextBaseLine).toFloat(), mWeekTextPaint)
    }

    /**
     * dip转为PX
     */
    private fun dipToPx(context: Context, dip: Float): Int {
        val density = context.resources.displayMetrics.density
        // Adding 0.5 before the Int conversion rounds to nearest: 3dp at density 1.5 gives 4.5 +
        // 0.5 = 5.0, so 5 rather than 4.
        return (dip * density + 0.5f).toInt()
    }

    /**
     * 获取文本的宽
     *
     * @param mPaint mPaint
     * @param text   文本
     * @return 文本宽度
     */
    private fun getTextWidth(mPaint: Paint, text: String): Float {
        return mPaint.measureText(text)
    }

    init {
        // This padding shifts the month title and the leap tag 3dp left of the cell centre.
        mTextPadding = dipToPx(context, 3f)
        mLeapYearTextPaint.textSize = dipToPx(context, 12f).toFloat()
        mLeapYearTextPaint.color = -0x2e2e2f
        mLeapYearTextPaint.isAntiAlias = true
        mLeapYearTextPaint.isFakeBoldText = true

        mSelectedBgPaint.color = 0x00000000
    }
}
