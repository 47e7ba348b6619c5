package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.melvoza.greasy.ui.widget.RadiusCardView;
import com.melvoza.greasy.ui.widget.wheelview.WheelView;

/**
 * Same shape as DialogChooseGenderLayoutBinding; only the wheel is named relationWheel instead of
 * genderWheel.
 */
public final class DialogCpRelationSettingBinding implements ViewBinding {
    @NonNull
    public final RadiusCardView rootView;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView confirmText;

    @NonNull
    public final WheelView relationWheel;

    /**
     * titleText and confirmText share a type, so their order must be kept by the caller; nulls are
     * not checked.
     */
    public DialogCpRelationSettingBinding(@NonNull RadiusCardView rootView, @NonNull AppCompatTextView titleText,
            @NonNull AppCompatTextView confirmText, @NonNull WheelView relationWheel) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.confirmText = confirmText;
        this.relationWheel = relationWheel;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
