package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * Exposes two button containers, buttonsLayout and secondButtonsLayout, plus secondCard, which is
 * a CardView separate from the root card.
 */
public final class DialogCustomLayoutBinding implements ViewBinding {
    @NonNull
    public final CardView rootView;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView messageText;

    @NonNull
    public final LinearLayoutCompat buttonsLayout;

    @NonNull
    public final CardView secondCard;

    @NonNull
    public final LinearLayoutCompat secondButtonsLayout;

    @NonNull
    public final AppCompatTextView cancelText;

    @NonNull
    public final AppCompatTextView confirmText;

    /**
     * Eight references in field order; the two LinearLayoutCompat arguments and the four text
     * views share types, so a swapped argument compiles silently.
     */
    public DialogCustomLayoutBinding(@NonNull CardView rootView, @NonNull AppCompatTextView titleText,
            @NonNull AppCompatTextView messageText, @NonNull LinearLayoutCompat buttonsLayout,
            @NonNull CardView secondCard, @NonNull LinearLayoutCompat secondButtonsLayout,
            @NonNull AppCompatTextView cancelText, @NonNull AppCompatTextView confirmText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.messageText = messageText;
        this.buttonsLayout = buttonsLayout;
        this.secondCard = secondCard;
        this.secondButtonsLayout = secondButtonsLayout;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
