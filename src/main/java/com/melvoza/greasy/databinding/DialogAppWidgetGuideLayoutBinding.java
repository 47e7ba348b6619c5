package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.melvoza.greasy.ui.widget.RadiusCardView;

/**
 * getRoot returns the RadiusCardView given to the constructor, so this dialog's root view must be
 * that card.
 */
public final class DialogAppWidgetGuideLayoutBinding implements ViewBinding {
    @NonNull
    public final RadiusCardView rootView;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final AppCompatTextView messageText;

    public DialogAppWidgetGuideLayoutBinding(@NonNull RadiusCardView rootView, @NonNull AppCompatImageView iconImage,
            @NonNull AppCompatTextView messageText) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.messageText = messageText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
