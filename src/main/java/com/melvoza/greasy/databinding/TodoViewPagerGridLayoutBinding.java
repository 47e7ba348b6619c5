/*
 * Satisfies the ViewBinding interface with one method, getRoot, which returns null; no fields are
 * declared.
 */
package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TodoViewPagerGridLayoutBinding implements ViewBinding {

    // No root view is bound.
    @NonNull
    @Override
    public final View getRoot() {
        return null;
    }
}
