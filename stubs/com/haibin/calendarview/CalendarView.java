// Stand-in for the haibin CalendarView: a month grid with day selection, scheme marks, swipes between months, and a year picker of twelve month blocks (drawn by the YearView the layout names in app:year_view).
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class CalendarView extends FrameLayout {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnYearViewChangeListener {
        /** isClose: true when the year picker closed, false when it opened. */
        void onYearViewChange(boolean isClose);
    }

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private final Map<String, Calendar> schemes = new HashMap<>();
    private final MonthView monthView;
    private final YearGrid yearGrid;
    private Calendar selected;
    private int shownYear;
    private int shownMonth;
    private boolean weekMode;
    private OnCalendarSelectListener calendarSelectListener;
    private OnMonthChangeListener monthChangeListener;
    private OnYearChangeListener yearChangeListener;
    private OnYearViewChangeListener yearViewChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        java.util.Calendar now = java.util.Calendar.getInstance();
        selected = Calendar.of(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
        shownYear = selected.getYear();
        shownMonth = selected.getMonth();
        monthView = new MonthView(context);
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        yearGrid = new YearGrid(context, yearViewClassName(attrs));
        yearGrid.setVisibility(GONE);
        yearGrid.setBackgroundColor(Color.WHITE);
        addView(yearGrid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private static String yearViewClassName(AttributeSet attrs) {
        if (attrs == null) return null;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("year_view".equals(attrs.getAttributeName(i))) return attrs.getAttributeValue(i);
        }
        return null;
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    public int getCurYear() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
    }

    public int getCurMonth() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        calendarSelectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearChangeListener = listener;
    }

    public void setOnYearViewChangeListener(OnYearViewChangeListener listener) {
        yearViewChangeListener = listener;
    }

    /** Selects the day (month 1-12) and shows its month. */
    public void scrollToCalendar(int year, int month, int day) {
        selected = Calendar.of(year, month, day);
        showMonth(year, month);
        monthView.invalidate();
        if (calendarSelectListener != null) calendarSelectListener.onCalendarSelect(selected, false);
    }

    /** Replaces the scheme marks; the map is keyed by each day's text (yyyyMMdd). */
    public void setSchemeDate(Map<String, Calendar> map) {
        schemes.clear();
        if (map != null) schemes.putAll(map);
        refresh();
    }

    public void addSchemeDate(Map<String, Calendar> map) {
        if (map != null) schemes.putAll(map);
        refresh();
    }

    public boolean isYearSelectLayoutVisible() {
        return yearGrid.getVisibility() == VISIBLE;
    }

    public void showYearSelectLayout(int year) {
        yearGrid.setYear(year);
        if (!isYearSelectLayoutVisible()) {
            yearGrid.setVisibility(VISIBLE);
            monthView.setVisibility(INVISIBLE);
            if (yearViewChangeListener != null) yearViewChangeListener.onYearViewChange(false);
        }
    }

    public void closeYearSelectLayout() {
        if (isYearSelectLayoutVisible()) {
            yearGrid.setVisibility(GONE);
            monthView.setVisibility(VISIBLE);
            if (yearViewChangeListener != null) yearViewChangeListener.onYearViewChange(true);
        }
    }

    /** Used by CalendarLayout: true shows only the week of the selected day. */
    void setWeekMode(boolean weekMode) {
        this.weekMode = weekMode;
        monthView.requestLayout();
        monthView.invalidate();
    }

    boolean isWeekMode() {
        return weekMode;
    }

    private void refresh() {
        monthView.invalidate();
        yearGrid.refresh();
    }

    private void showMonth(int year, int month) {
        boolean changed = year != shownYear || month != shownMonth;
        boolean yearChanged = year != shownYear;
        shownYear = year;
        shownMonth = month;
        monthView.invalidate();
        if (changed && monthChangeListener != null) monthChangeListener.onMonthChange(year, month);
        if (yearChanged && yearChangeListener != null) yearChangeListener.onYearChange(year);
    }

    private void stepMonth(int delta) {
        int index = shownYear * 12 + (shownMonth - 1) + delta;
        showMonth(index / 12, index % 12 + 1);
    }

    /** The month grid: a weekday row, then the days in rows of seven. */
    private final class MonthView extends View {
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint weekPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint schemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float density;
        private final GestureDetector detector;

        MonthView(Context context) {
            super(context);
            density = context.getResources().getDisplayMetrics().density;
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextSize(15 * density);
            weekPaint.setTextAlign(Paint.Align.CENTER);
            weekPaint.setTextSize(12 * density);
            weekPaint.setColor(Color.GRAY);
            selectedPaint.setColor(0xFF5AA8F2);
            schemePaint.setColor(0xFFFF4081);
            detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    Calendar day = dayAt(e.getX(), e.getY());
                    // No date range is kept here, so a tap never leads to onCalendarOutOfRange,
                    // unlike the haibin CalendarView, which calls it for days outside its min and
                    // max range.
                    if (day != null) {
                        selected = day;
                        invalidate();
                        if (calendarSelectListener != null) calendarSelectListener.onCalendarSelect(day, true);
                    }
                    return day != null;
                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                    if (weekMode || Math.abs(vx) < Math.abs(vy)) return false;
                    stepMonth(vx < 0 ? 1 : -1);
                    return true;
                }
            });
        }

        private int headerHeight() {
            return (int) (28 * density);
        }

        private int rowHeight() {
            return (int) (44 * density);
        }

        private int firstRow() {
            if (!weekMode || selected.getYear() != shownYear || selected.getMonth() != shownMonth) return 0;
            return (CalendarUtil.getMonthStartWeekday(shownYear, shownMonth) + selected.getDay() - 1) / 7;
        }

        private int rowCount() {
            if (weekMode) return 1;
            int cells = CalendarUtil.getMonthStartWeekday(shownYear, shownMonth)
                    + CalendarUtil.getMonthDaysCount(shownYear, shownMonth);
            return (cells + 6) / 7;
        }

        @Override
        protected void onMeasure(int widthSpec, int heightSpec) {
            int width = MeasureSpec.getSize(widthSpec);
            setMeasuredDimension(width, headerHeight() + rowHeight() * (weekMode ? 1 : 6));
        }

        Calendar dayAt(float x, float y) {
            if (y < headerHeight() || getWidth() == 0) return null;
            int col = (int) (x / (getWidth() / 7f));
            int row = firstRow() + (int) ((y - headerHeight()) / rowHeight());
            int day = row * 7 + col - CalendarUtil.getMonthStartWeekday(shownYear, shownMonth) + 1;
            if (col < 0 || col > 6 || day < 1 || day > CalendarUtil.getMonthDaysCount(shownYear, shownMonth)) {
                return null;
            }
            return Calendar.of(shownYear, shownMonth, day);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cellWidth = getWidth() / 7f;
            for (int i = 0; i < 7; i++) {
                canvas.drawText(WEEK[i], cellWidth * i + cellWidth / 2, headerHeight() * 0.7f, weekPaint);
            }
            int start = CalendarUtil.getMonthStartWeekday(shownYear, shownMonth);
            int count = CalendarUtil.getMonthDaysCount(shownYear, shownMonth);
            int first = firstRow();
            int rows = rowCount();
            float baseline = rowHeight() / 2f - (textPaint.ascent() + textPaint.descent()) / 2f;
            // Only the shown month's own days are drawn here, and dayAt accepts taps only on them,
            // while the haibin month view by default also fills the grid with days of the months
            // around it.
            for (int day = 1; day <= count; day++) {
                int cell = start + day - 1;
                int row = cell / 7 - first;
                if (row < 0 || row >= rows) continue;
                float cx = cellWidth * (cell % 7) + cellWidth / 2;
                float top = headerHeight() + row * rowHeight();
                Calendar calendar = Calendar.of(shownYear, shownMonth, day);
                Calendar scheme = schemes.get(calendar.toString());
                boolean isSelected = calendar.equals(selected);
                if (isSelected) {
                    canvas.drawCircle(cx, top + rowHeight() / 2f, Math.min(cellWidth, rowHeight()) * 0.4f, selectedPaint);
                }
                if (scheme != null) {
                    schemePaint.setColor(scheme.getSchemeColor() != 0 ? scheme.getSchemeColor() : 0xFFFF4081);
                    canvas.drawCircle(cx, top + rowHeight() - 6 * density, 2.5f * density, schemePaint);
                }
                textPaint.setColor(isSelected ? Color.WHITE : calendar.isCurrentDay() ? 0xFF5AA8F2 : Color.DKGRAY);
                canvas.drawText(String.valueOf(day), cx, top + baseline, textPaint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return detector.onTouchEvent(event) || super.onTouchEvent(event);
        }
    }

    /** The year picker: twelve month blocks in three columns; a tap opens that month, a swipe changes the year. */
    private final class YearGrid extends ViewGroup {
        private int year;
        private final GestureDetector detector;

        YearGrid(Context context, String yearViewClass) {
            super(context);
            for (int month = 1; month <= 12; month++) {
                YearView block = createYearView(context, yearViewClass);
                final int m = month;
                block.setOnClickListener(v -> {
                    closeYearSelectLayout();
                    showMonth(year, m);
                });
                addView(block);
            }
            detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                    if (Math.abs(vx) < Math.abs(vy)) return false;
                    setYear(year + (vx < 0 ? 1 : -1));
                    if (yearChangeListener != null) yearChangeListener.onYearChange(year);
                    return true;
                }
            });
        }

        void setYear(int year) {
            this.year = year;
            refresh();
        }

        void refresh() {
            for (int i = 0; i < getChildCount(); i++) {
                ((YearView) getChildAt(i)).setup(year, i + 1, selected, schemes);
            }
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return detector.onTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return detector.onTouchEvent(event) || super.onTouchEvent(event);
        }

        @Override
        protected void onMeasure(int widthSpec, int heightSpec) {
            int width = MeasureSpec.getSize(widthSpec);
            int height = MeasureSpec.getSize(heightSpec);
            int cw = width / 3, ch = height / 4;
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cw, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(ch, MeasureSpec.EXACTLY));
            }
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int cw = (r - l) / 3, ch = (b - t) / 4;
            for (int i = 0; i < getChildCount(); i++) {
                int x = (i % 3) * cw, y = (i / 3) * ch;
                getChildAt(i).layout(x, y, x + cw, y + ch);
            }
        }
    }

    private static YearView createYearView(Context context, String className) {
        if (className != null) {
            try {
                return (YearView) Class.forName(className).getConstructor(Context.class).newInstance(context);
            } catch (ReflectiveOperationException | ClassCastException ignored) {
            }
        }
        return new PlainYearView(context);
    }

    /** The month block used when the layout names no YearView. */
    private static final class PlainYearView extends YearView {
        PlainYearView(Context context) {
            super(context);
        }

        @Override
        protected void onDrawMonth(Canvas canvas, int year, int month, int x, int y, int width, int height) {
            canvas.drawText(month + "月", x + mItemWidth / 2f, y + mMonthTextBaseLine, mMonthTextPaint);
        }

        @Override
        protected void onDrawWeek(Canvas canvas, int week, int x, int y, int width, int height) {
            canvas.drawText(WEEK[week], x + width / 2f, y + mWeekTextBaseLine, mWeekTextPaint);
        }

        @Override
        protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, Math.min(mItemWidth, mItemHeight) / 2f, mSelectedPaint);
            return true;
        }

        @Override
        protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, Math.min(mItemWidth, mItemHeight) / 2f, mSchemePaint);
        }

        @Override
        protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, y + mTextBaseLine,
                    isSelected ? mSelectTextPaint : calendar.isCurrentDay() ? mCurDayTextPaint
                            : hasScheme ? mSchemeTextPaint : mCurMonthTextPaint);
        }
    }
}
