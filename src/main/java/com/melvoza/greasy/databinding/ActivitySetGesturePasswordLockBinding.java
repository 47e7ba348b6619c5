package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melvoza.greasy.ui.view.LockPatternView;

/**
 * Binding for setting a gesture lock. lockPatternView has the app's own LockPatternView type, so
 * this binding depends on that class.
 */
public final class ActivitySetGesturePasswordLockBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final AppCompatImageView backImageView;
    @NonNull
    public final LinearLayoutCompat headerLayout;
    @NonNull
    public final LockPatternView lockPatternView;
    @NonNull
    public final AppCompatTextView firstTextView;
    @NonNull
    public final AppCompatTextView secondTextView;
    @NonNull
    public final AppCompatTextView thirdTextView;

    /**
     * The three text views share a type, so keep them in first-to-third order.
     */
    public ActivitySetGesturePasswordLockBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull AppCompatImageView backImageView,
            @NonNull LinearLayoutCompat headerLayout,
            @NonNull LockPatternView lockPatternView,
            @NonNull AppCompatTextView firstTextView,
            @NonNull AppCompatTextView secondTextView,
            @NonNull AppCompatTextView thirdTextView
    ) {
        this.rootLayout = rootLayout;
        this.backImageView = backImageView;
        this.headerLayout = headerLayout;
        this.lockPatternView = lockPatternView;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;
    }

    /**
     * Returns the ConstraintLayout passed as rootLayout.
     */
    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
