package com.melvoza.greasy.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Exposes the list and title of the history chooser; getRoot returns the LinearLayout passed in.
 */
public final class DialogChooseCpHistoryBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RecyclerView historyList;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Note the parameter order: the list comes before the title, unlike the field-type grouping
     * elsewhere.
     */
    public DialogChooseCpHistoryBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView historyList,
            @NonNull AppCompatTextView titleText) {
        this.rootView = rootView;
        this.historyList = historyList;
        this.titleText = titleText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
