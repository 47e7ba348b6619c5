package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.melvoza.greasy.ui.widget.RadiusCardView;
import com.melvoza.greasy.ui.widget.wheelview.WheelView;

/**
 * Same shape as DialogCpRelationSettingBinding: card root, title, confirm text and one WheelView.
 */
public final class DialogChooseGenderLayoutBinding implements ViewBinding {
    @NonNull
    public final RadiusCardView rootView;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView confirmText;

    @NonNull
    public final WheelView genderWheel;

    /**
     * titleText and confirmText share a type, so their order must be kept by the caller; nulls are
     * not checked.
     */
    public DialogChooseGenderLayoutBinding(@NonNull RadiusCardView rootView, @NonNull AppCompatTextView titleText,
            @NonNull AppCompatTextView confirmText, @NonNull WheelView genderWheel) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.confirmText = confirmText;
        this.genderWheel = genderWheel;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
