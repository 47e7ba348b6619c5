package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of the notify setting screen. Each field is final, so a binding keeps the same
 * view references for its whole life.
 */
public final class ActivityNotifySettingBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat rootLayout;
    @NonNull
    public final AppCompatImageView backImageView;
    @NonNull
    public final SwitchCompat firstSwitch;
    @NonNull
    public final SwitchCompat secondSwitch;
    @NonNull
    public final SwitchCompat thirdSwitch;
    @NonNull
    public final SwitchCompat fourthSwitch;

    /**
     * The four switches share one type, so swapped arguments still compile. Pass them in
     * first-to-fourth order to match the fields.
     */
    public ActivityNotifySettingBinding(
            @NonNull LinearLayoutCompat rootLayout,
            @NonNull AppCompatImageView backImageView,
            @NonNull SwitchCompat firstSwitch,
            @NonNull SwitchCompat secondSwitch,
            @NonNull SwitchCompat thirdSwitch,
            @NonNull SwitchCompat fourthSwitch
    ) {
        this.rootLayout = rootLayout;
        this.backImageView = backImageView;
        this.firstSwitch = firstSwitch;
        this.secondSwitch = secondSwitch;
        this.thirdSwitch = thirdSwitch;
        this.fourthSwitch = fourthSwitch;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
