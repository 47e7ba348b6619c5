package com.melvoza.greasy.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binds only the root LinearLayout, and no child views are exposed.
 */
public final class WhereLocationActivityBottomLayoutBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    public WhereLocationActivityBottomLayoutBinding(@NonNull LinearLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
