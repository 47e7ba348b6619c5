/*
 * Meets the ViewBinding interface with just a no-argument constructor and a getRoot override,
 * holding no view fields.
 */
package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CpHistoryRecycleItemBinding implements ViewBinding {
    public CpHistoryRecycleItemBinding() {
        throw null;
    }

    @NonNull
    @Override
    public View getRoot() {
        return null;
    }
}
