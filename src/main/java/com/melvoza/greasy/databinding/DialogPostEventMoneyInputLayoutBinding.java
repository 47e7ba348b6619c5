package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.melvoza.greasy.ui.widget.RadiusCardView;

/**
 * Root is a RadiusCardView. amountInput is the only editable view this binding exposes.
 */
public final class DialogPostEventMoneyInputLayoutBinding implements ViewBinding {
    @NonNull
    public final RadiusCardView rootView;

    @NonNull
    public final AppCompatEditText amountInput;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView hintText;

    /**
     * titleText and hintText share a type and are adjacent, so reversing them compiles.
     * amountInput is the lone AppCompatEditText, so misplacing it fails to compile.
     */
    public DialogPostEventMoneyInputLayoutBinding(@NonNull RadiusCardView rootView,
                                                  @NonNull AppCompatEditText amountInput,
                                                  @NonNull AppCompatTextView titleText,
                                                  @NonNull AppCompatTextView hintText) {
        this.rootView = rootView;
        this.amountInput = amountInput;
        this.titleText = titleText;
        this.hintText = hintText;
    }

    @Override
    @NonNull
    public final View getRoot() { return rootView; }

}
