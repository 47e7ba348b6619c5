/*
 * Binds main_sticking_app_widget_layout and exposes only its FrameLayout root; no child views are
 * looked up. inflate inflates the layout, and bind only casts the root.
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

    @NonNull
    public static MainStickingAppWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation with no parent LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainStickingAppWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // False makes inflate return the FrameLayout itself. attachToParent true needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.main_sticking_app_widget_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainStickingAppWidgetLayoutBinding bind(@NonNull View rootView) {
        // Throws ClassCastException if the layout root is not a FrameLayout.
        return new MainStickingAppWidgetLayoutBinding((FrameLayout) rootView);
    }
}
