package com.melvoza.greasy.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * The root is a FrameLayout, while contentCard is a separate CardView held beside it, not the
 * root.
 */
public final class DialogCheckVerUpdateBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final CardView contentCard;

    @NonNull
    public final AppCompatTextView contentText;

    @NonNull
    public final AppCompatTextView confirmText;

    /**
     * titleText, contentText and confirmText share a type; a swapped order compiles and binds the
     * wrong views.
     */
    public DialogCheckVerUpdateBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView titleText,
            @NonNull CardView contentCard, @NonNull AppCompatTextView contentText,
            @NonNull AppCompatTextView confirmText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.contentCard = contentCard;
        this.contentText = contentText;
        this.confirmText = confirmText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
