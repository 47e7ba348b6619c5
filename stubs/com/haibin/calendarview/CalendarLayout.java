// Stand-in for the haibin CalendarLayout: a vertical container whose CalendarView shrinks to the selected week or expands to the whole month.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {
    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    private CalendarView findCalendarView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof CalendarView) return (CalendarView) child;
            if (child instanceof ViewGroup) {
                CalendarView found = findCalendarView((ViewGroup) child);
                if (found != null) return found;
            }
        }
        return null;
    }

    public boolean isExpand() {
        CalendarView view = findCalendarView(this);
        return view != null && !view.isWeekMode();
    }

    /**
     * The switch is immediate here, where the library's CalendarLayout animates the month opening
     * out.
     */
    public boolean expand() {
        CalendarView view = findCalendarView(this);
        if (view == null) return false;
        view.setWeekMode(false);
        return true;
    }

    public boolean shrink() {
        return shrink(0);
    }

    /** The duration is accepted for the caller's sake; the change is immediate. */
    public boolean shrink(int duration) {
        CalendarView view = findCalendarView(this);
        if (view == null) return false;
        view.setWeekMode(true);
        return true;
    }

    public void showCalendarView() {
        CalendarView view = findCalendarView(this);
        if (view != null) view.setVisibility(VISIBLE);
    }

    public void hideCalendarView() {
        CalendarView view = findCalendarView(this);
        if (view != null) view.setVisibility(GONE);
    }
}
