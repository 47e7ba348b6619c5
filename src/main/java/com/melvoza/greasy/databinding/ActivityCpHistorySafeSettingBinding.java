package com.melvoza.greasy.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the safe-setting screen; the switch and its container are kept as separate fields.
 */
public final class ActivityCpHistorySafeSettingBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final AppCompatImageView backImage;

    @NonNull
    public final LinearLayoutCompat switchContainer;

    @NonNull
    public final SwitchCompat switchView;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Each view is stored as passed; no lookup or validation happens here.
     */
    public ActivityCpHistorySafeSettingBinding(@NonNull LinearLayout rootLayout, @NonNull AppCompatImageView backImage, @NonNull LinearLayoutCompat switchContainer, @NonNull SwitchCompat switchView, @NonNull AppCompatTextView titleText) {
        this.rootLayout = rootLayout;
        this.backImage = backImage;
        this.switchContainer = switchContainer;
        this.switchView = switchView;
        this.titleText = titleText;
    }

    /**
     * Always returns rootLayout.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
