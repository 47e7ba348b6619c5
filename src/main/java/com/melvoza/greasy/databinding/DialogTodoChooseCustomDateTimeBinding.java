package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.melvoza.greasy.ui.todo.view.TodoTimeRulerView;
import com.github.rubensousa.gravitysnaphelper.GravitySnapRecyclerView;

/**
 * Root is a LinearLayoutCompat. The two dividers are plain View and the four texts are
 * AppCompatTextView.
 */
public final class DialogTodoChooseCustomDateTimeBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat rootView;

    /**
     * Typed as plain View, so this slot accepts any view, including the list or the ruler, without
     * a compile error.
     */
    @NonNull
    public final View startDivider;

    @NonNull
    public final GravitySnapRecyclerView timeList;

    @NonNull
    public final View endDivider;

    @NonNull
    public final TodoTimeRulerView timeRulerView;

    @NonNull
    public final AppCompatTextView hourText;

    @NonNull
    public final AppCompatTextView minuteText;

    @NonNull
    public final AppCompatTextView secondText;

    @NonNull
    public final AppCompatTextView confirmText;

    /**
     * startDivider and endDivider are declared as View, so any view type fits there. hourText,
     * minuteText, secondText and confirmText are four AppCompatTextView in a row. Mistakes in
     * either group compile and bind the wrong view.
     */
    public DialogTodoChooseCustomDateTimeBinding(@NonNull LinearLayoutCompat rootView,
                                                 @NonNull View startDivider,
                                                 @NonNull GravitySnapRecyclerView timeList,
                                                 @NonNull View endDivider,
                                                 @NonNull TodoTimeRulerView timeRulerView,
                                                 @NonNull AppCompatTextView hourText,
                                                 @NonNull AppCompatTextView minuteText,
                                                 @NonNull AppCompatTextView secondText,
                                                 @NonNull AppCompatTextView confirmText) {
        this.rootView = rootView;
        this.startDivider = startDivider;
        this.timeList = timeList;
        this.endDivider = endDivider;
        this.timeRulerView = timeRulerView;
        this.hourText = hourText;
        this.minuteText = minuteText;
        this.secondText = secondText;
        this.confirmText = confirmText;
    }

    @Override
    @NonNull
    public final View getRoot() { return rootView; }

}
