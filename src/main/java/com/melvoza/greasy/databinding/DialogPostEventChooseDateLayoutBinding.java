package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.melvoza.greasy.ui.widget.RadiusCardView;
import com.melvoza.greasy.ui.widget.wheelview.WheelView;
import com.google.android.material.tabs.TabLayout;

/**
 * Root is a RadiusCardView. The three wheels and two date texts are all bound once and never
 * reassigned.
 */
public final class DialogPostEventChooseDateLayoutBinding implements ViewBinding {
    @NonNull
    public final RadiusCardView rootView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final AppCompatTextView startDateText;

    @NonNull
    public final AppCompatTextView endDateText;

    @NonNull
    public final WheelView yearWheel;

    @NonNull
    public final WheelView monthWheel;

    @NonNull
    public final WheelView dayWheel;

    /**
     * yearWheel, monthWheel and dayWheel are three WheelView in a row, and startDateText and
     * endDateText are two AppCompatTextView in a row. Within each group a swapped argument
     * compiles, so the order here must match the field meanings.
     */
    public DialogPostEventChooseDateLayoutBinding(@NonNull RadiusCardView rootView,
                                                  @NonNull TabLayout tabLayout,
                                                  @NonNull AppCompatTextView startDateText,
                                                  @NonNull AppCompatTextView endDateText,
                                                  @NonNull WheelView yearWheel,
                                                  @NonNull WheelView monthWheel,
                                                  @NonNull WheelView dayWheel) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.startDateText = startDateText;
        this.endDateText = endDateText;
        this.yearWheel = yearWheel;
        this.monthWheel = monthWheel;
        this.dayWheel = dayWheel;
    }

    @Override
    @NonNull
    public final View getRoot() { return rootView; }

}
