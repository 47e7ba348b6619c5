/*
 * Implements ViewBinding with no view fields or factory methods; getRoot returns null, not a view.
 */
package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogPermissionBeforeTipBinding implements ViewBinding {
    @Override
    @NonNull
    public final View getRoot() { return null; }
}
