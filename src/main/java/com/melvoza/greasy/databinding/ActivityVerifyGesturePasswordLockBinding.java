/*
 * Collects the views of the activity_verify_gesture_password_lock layout: a back button, an
 * avatar, hint text, the LockPatternView that takes the gesture, and a bottom bar. Callers either
 * inflate through an overload or bind an existing root, and both paths build the object through
 * the public constructor, whose parameter order matches the field order. Each lookup is scoped to
 * the given root, so two inflations of the layout yield independent bindings.
 */
package com.melvoza.greasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melvoza.greasy.R;
import com.melvoza.greasy.ui.view.LockPatternView;

/**
 * Binding for verifying the gesture lock (VerifyGesturePasswordLockActivity).
 */
public final class ActivityVerifyGesturePasswordLockBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final AppCompatImageView ivBtnBack;
    @NonNull
    public final AppCompatImageView ivAvatar;
    @NonNull
    public final AppCompatTextView hintText;
    /**
     * This is the project's own LockPatternView class; the layout must declare exactly this class
     * under lockPatternView for the typed lookup in bind to succeed at runtime.
     */
    @NonNull
    public final LockPatternView lockPatternView;
    @NonNull
    public final LinearLayoutCompat bottomBar;

    public ActivityVerifyGesturePasswordLockBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull AppCompatImageView ivBtnBack, @NonNull AppCompatImageView ivAvatar,
            @NonNull AppCompatTextView hintText, @NonNull LockPatternView lockPatternView,
            @NonNull LinearLayoutCompat bottomBar) {
        this.rootLayout = rootLayout;
        this.ivBtnBack = ivBtnBack;
        this.ivAvatar = ivAvatar;
        this.hintText = hintText;
        this.lockPatternView = lockPatternView;
        this.bottomBar = bottomBar;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityVerifyGesturePasswordLockBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVerifyGesturePasswordLockBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false gives the root the parent's layout params without adding it;
        // the later addView attaches it only on request.
        View root = inflater.inflate(R.layout.activity_verify_gesture_password_lock, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVerifyGesturePasswordLockBinding bind(@NonNull View rootView) {
        // ivBtnBack and ivAvatar share a type, so their order here must stay aligned with the
        // constructor to avoid crossing the two image views.
        return new ActivityVerifyGesturePasswordLockBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.ivBtnBack), rootView.findViewById(R.id.ivAvatar),
                rootView.findViewById(R.id.hintText), rootView.findViewById(R.id.lockPatternView),
                rootView.findViewById(R.id.bottomBar));
    }
}
