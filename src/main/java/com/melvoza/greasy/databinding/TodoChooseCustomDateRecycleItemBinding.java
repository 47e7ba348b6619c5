package com.melvoza.greasy.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a FrameLayout root and a single text view.
 */
public final class TodoChooseCustomDateRecycleItemBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final AppCompatTextView textView;

    /**
     * References are stored as given, and nothing checks that textView lies inside rootLayout.
     */
    public TodoChooseCustomDateRecycleItemBinding(@NonNull FrameLayout rootLayout, @NonNull AppCompatTextView textView) {
        this.rootLayout = rootLayout;
        this.textView = textView;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
