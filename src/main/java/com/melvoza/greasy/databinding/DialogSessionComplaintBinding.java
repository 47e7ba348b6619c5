package com.melvoza.greasy.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * Root is a FrameLayout. All four children are AppCompatTextView fields, fixed at construction.
 */
public final class DialogSessionComplaintBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView firstOptionText;

    @NonNull
    public final AppCompatTextView secondOptionText;

    @NonNull
    public final AppCompatTextView thirdOptionText;

    /**
     * Four AppCompatTextView in a row. A title passed in an option slot, or options swapped with
     * each other, compiles without complaint.
     */
    public DialogSessionComplaintBinding(@NonNull FrameLayout rootView,
                                         @NonNull AppCompatTextView titleText,
                                         @NonNull AppCompatTextView firstOptionText,
                                         @NonNull AppCompatTextView secondOptionText,
                                         @NonNull AppCompatTextView thirdOptionText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.firstOptionText = firstOptionText;
        this.secondOptionText = secondOptionText;
        this.thirdOptionText = thirdOptionText;
    }

    @Override
    @NonNull
    public final View getRoot() { return rootView; }

}
