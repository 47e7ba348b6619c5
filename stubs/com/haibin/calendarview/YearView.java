// Stand-in for the haibin calendar's YearView: one month block of the year picker; it lays out the month title, the weekday row and the days, and a subclass draws each part.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.Map;

public abstract class YearView extends View {
    protected int mYear;
    protected int mMonth;
    protected int mItemWidth;
    protected int mItemHeight;
    protected int mMonthTextHeight;
    protected int mWeekTextHeight;
    protected float mMonthTextBaseLine;
    protected float mWeekTextBaseLine;
    protected float mTextBaseLine;

    protected final Paint mMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mWeekTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mCurMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mCurDayTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mSchemeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mSelectTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mSchemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Calendar selected;
    private Map<String, Calendar> schemes;

    public YearView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        mMonthTextPaint.setTextSize(14 * density);
        mMonthTextPaint.setColor(Color.BLACK);
        mMonthTextPaint.setFakeBoldText(true);
        mWeekTextPaint.setTextSize(8 * density);
        mWeekTextPaint.setColor(Color.GRAY);
        mWeekTextPaint.setTextAlign(Paint.Align.CENTER);
        for (Paint p : new Paint[]{mCurMonthTextPaint, mCurDayTextPaint, mSchemeTextPaint, mSelectTextPaint}) {
            p.setTextSize(9 * density);
            p.setTextAlign(Paint.Align.CENTER);
        }
        mCurMonthTextPaint.setColor(Color.DKGRAY);
        mCurDayTextPaint.setColor(Color.RED);
        mSchemeTextPaint.setColor(Color.BLACK);
        mSelectTextPaint.setColor(Color.WHITE);
        mSchemePaint.setColor(0x40FF4081);
        mSelectedPaint.setColor(0xFF5AA8F2);
        mMonthTextHeight = (int) (24 * density);
        mWeekTextHeight = (int) (14 * density);
    }

    /** The month this block shows (month 1-12), with the selected day and the scheme marks. */
    void setup(int year, int month, Calendar selected, Map<String, Calendar> schemes) {
        mYear = year;
        mMonth = month;
        this.selected = selected;
        this.schemes = schemes;
        invalidate();
    }

    protected abstract void onDrawMonth(Canvas canvas, int year, int month, int x, int y, int width, int height);

    protected abstract void onDrawWeek(Canvas canvas, int week, int x, int y, int width, int height);

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    protected void onDraw(Canvas canvas) {
        if (mMonth == 0) return;
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        mItemWidth = width / 7;
        mItemHeight = Math.max(1, (getHeight() - mMonthTextHeight - mWeekTextHeight) / 6);
        mMonthTextBaseLine = mMonthTextHeight * 0.75f;
        mWeekTextBaseLine = mWeekTextHeight * 0.75f;
        mTextBaseLine = mItemHeight / 2f - (mCurMonthTextPaint.ascent() + mCurMonthTextPaint.descent()) / 2f;
        int left = getPaddingLeft();
        onDrawMonth(canvas, mYear, mMonth, left, 0, width, mMonthTextHeight);
        for (int week = 0; week < 7; week++) {
            onDrawWeek(canvas, week, left + week * mItemWidth, mMonthTextHeight, mItemWidth, mWeekTextHeight);
        }
        int start = CalendarUtil.getMonthStartWeekday(mYear, mMonth);
        int count = CalendarUtil.getMonthDaysCount(mYear, mMonth);
        int top = mMonthTextHeight + mWeekTextHeight;
        for (int day = 1; day <= count; day++) {
            int cell = start + day - 1;
            int x = left + (cell % 7) * mItemWidth;
            int y = top + (cell / 7) * mItemHeight;
            Calendar calendar = Calendar.of(mYear, mMonth, day);
            Calendar scheme = schemes == null ? null : schemes.get(calendar.toString());
            if (scheme != null) {
                calendar.setScheme(scheme.getScheme());
                calendar.setSchemeColor(scheme.getSchemeColor());
            }
            boolean hasScheme = scheme != null;
            boolean isSelected = calendar.equals(selected);
            boolean drawn = isSelected && onDrawSelected(canvas, calendar, x, y, hasScheme);
            if (hasScheme && !drawn) {
                onDrawScheme(canvas, calendar, x, y);
            }
            onDrawText(canvas, calendar, x, y, hasScheme, isSelected);
        }
    }
}
