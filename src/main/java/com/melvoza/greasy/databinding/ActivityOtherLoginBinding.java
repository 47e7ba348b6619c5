/*
 * Wraps the activity_other_login layout, keeping the FrameLayout root and its page child as typed
 * references. inflate creates the tree and hands it to bind. bind casts the root and looks up page
 * by id before the private constructor stores both.
 */
package com.melvoza.greasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melvoza.greasy.R;

/**
 * The screen is one container, page, that holds the current sign-in fragment.
 */
public final class ActivityOtherLoginBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout page;

    /**
     * The constructor is private, so instances come only from bind or the two inflate overloads.
     */
    private ActivityOtherLoginBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout page) {
        this.rootView = rootView;
        this.page = page;
    }

    @Override
    public @NonNull
    View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOtherLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOtherLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the result is the inflated FrameLayout itself. Attaching, when
        // requested, is done on the next lines and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_other_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOtherLoginBinding bind(@NonNull View rootView) {
        // rootView must itself be a FrameLayout or the cast throws; page is searched for beneath
        // it.
        return new ActivityOtherLoginBinding((FrameLayout) rootView, rootView.findViewById(R.id.page));
    }
}
