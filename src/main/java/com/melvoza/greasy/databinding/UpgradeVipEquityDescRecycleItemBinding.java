package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The only constructor throws, so no instance of this binding can exist.
 */
public final class UpgradeVipEquityDescRecycleItemBinding implements ViewBinding {
    // Not meant to be instantiated.
    public UpgradeVipEquityDescRecycleItemBinding() {
        throw new NullPointerException();
    }

    // No root view is bound.
    @NonNull
    @Override
    public final View getRoot() {
        return null;
    }
}
