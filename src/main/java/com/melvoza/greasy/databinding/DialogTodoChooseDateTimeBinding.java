package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.haibin.calendarview.CalendarView;

/**
 * Root is a LinearLayoutCompat holding a CalendarView, three checked tabs, a list and three texts.
 */
public final class DialogTodoChooseDateTimeBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat rootView;

    @NonNull
    public final CalendarView calendarView;

    /**
     * The tabs are AppCompatCheckedTextView, so each holds its own checked state, separate from
     * the plain text fields below.
     */
    @NonNull
    public final AppCompatCheckedTextView firstTab;

    @NonNull
    public final AppCompatCheckedTextView secondTab;

    @NonNull
    public final AppCompatCheckedTextView thirdTab;

    @NonNull
    public final RecyclerView timeList;

    @NonNull
    public final AppCompatTextView firstText;

    @NonNull
    public final AppCompatTextView secondText;

    @NonNull
    public final AppCompatTextView thirdText;

    /**
     * The three tabs share one type and the three texts share another, each group in a row.
     * Reordering within a group compiles silently. Only the calendar, list and root have unique
     * types that the compiler checks.
     */
    public DialogTodoChooseDateTimeBinding(@NonNull LinearLayoutCompat rootView,
                                           @NonNull CalendarView calendarView,
                                           @NonNull AppCompatCheckedTextView firstTab,
                                           @NonNull AppCompatCheckedTextView secondTab,
                                           @NonNull AppCompatCheckedTextView thirdTab,
                                           @NonNull RecyclerView timeList,
                                           @NonNull AppCompatTextView firstText,
                                           @NonNull AppCompatTextView secondText,
                                           @NonNull AppCompatTextView thirdText) {
        this.rootView = rootView;
        this.calendarView = calendarView;
        this.firstTab = firstTab;
        this.secondTab = secondTab;
        this.thirdTab = thirdTab;
        this.timeList = timeList;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    @Override
    @NonNull
    public final View getRoot() { return rootView; }

}
