package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melvoza.greasy.ui.widget.NumberPadView;

/**
 * numberPad is the NumberPadView used for the custom count, next to confirm and cancel texts.
 */
public final class DialogGiftCustomCountLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final NumberPadView numberPad;

    @NonNull
    public final AppCompatTextView confirmText;

    @NonNull
    public final AppCompatTextView cancelText;

    /**
     * confirmText and cancelText share a type; their order must be confirm then cancel, or the
     * wrong views get bound.
     */
    public DialogGiftCustomCountLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull NumberPadView numberPad,
            @NonNull AppCompatTextView confirmText, @NonNull AppCompatTextView cancelText) {
        this.rootView = rootView;
        this.numberPad = numberPad;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
