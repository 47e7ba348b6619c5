package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.melvoza.greasy.ui.widget.RadiusCardView;

/**
 * Root is a RadiusCardView. daysInput is the only editable view this binding exposes.
 */
public final class DialogPostEventTravelDaysInputLayoutBinding implements ViewBinding {
    @NonNull
    public final RadiusCardView rootView;

    @NonNull
    public final AppCompatEditText daysInput;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView hintText;

    /**
     * titleText and hintText share a type and are adjacent, so reversing them compiles. daysInput
     * is the lone AppCompatEditText, so misplacing it fails to compile.
     */
    public DialogPostEventTravelDaysInputLayoutBinding(@NonNull RadiusCardView rootView,
                                                       @NonNull AppCompatEditText daysInput,
                                                       @NonNull AppCompatTextView titleText,
                                                       @NonNull AppCompatTextView hintText) {
        this.rootView = rootView;
        this.daysInput = daysInput;
        this.titleText = titleText;
        this.hintText = hintText;
    }

    @Override
    @NonNull
    public final View getRoot() { return rootView; }

}
