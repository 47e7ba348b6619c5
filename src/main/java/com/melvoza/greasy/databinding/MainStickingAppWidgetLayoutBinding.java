package com.melvoza.greasy.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding with a single FrameLayout root and no child view fields. getRoot returns that root.
 */
public final class MainStickingAppWidgetLayoutBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    public MainStickingAppWidgetLayoutBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
