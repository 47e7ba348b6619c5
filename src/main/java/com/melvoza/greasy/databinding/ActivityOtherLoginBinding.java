package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Declares no view fields, so no child view is reachable through this binding.
 */
public final class ActivityOtherLoginBinding implements ViewBinding {
    @Override
    public @NonNull
    View getRoot() {
        return null;
    }
}
