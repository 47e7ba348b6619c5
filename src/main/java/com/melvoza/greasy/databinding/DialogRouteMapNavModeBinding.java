package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

/**
 * Root is a LinearLayoutCompat. Every other field is an AppCompatTextView.
 */
public final class DialogRouteMapNavModeBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat rootView;

    @NonNull
    public final AppCompatTextView walkModeText;

    @NonNull
    public final AppCompatTextView bikeModeText;

    @NonNull
    public final AppCompatTextView driveModeText;

    @NonNull
    public final AppCompatTextView transitModeText;

    @NonNull
    public final AppCompatTextView cancelText;

    /**
     * Five AppCompatTextView follow the root in a row. Any permutation compiles, so the walk,
     * bike, drive, transit and cancel fields rely entirely on argument position.
     */
    public DialogRouteMapNavModeBinding(@NonNull LinearLayoutCompat rootView,
                                        @NonNull AppCompatTextView walkModeText,
                                        @NonNull AppCompatTextView bikeModeText,
                                        @NonNull AppCompatTextView driveModeText,
                                        @NonNull AppCompatTextView transitModeText,
                                        @NonNull AppCompatTextView cancelText) {
        this.rootView = rootView;
        this.walkModeText = walkModeText;
        this.bikeModeText = bikeModeText;
        this.driveModeText = driveModeText;
        this.transitModeText = transitModeText;
        this.cancelText = cancelText;
    }

    @Override
    @NonNull
    public final View getRoot() { return rootView; }

}
