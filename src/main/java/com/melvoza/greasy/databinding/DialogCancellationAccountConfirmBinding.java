/*
 * Implements ViewBinding with only a getRoot override, keeping no view fields and no inflate or
 * bind factory.
 */
package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogCancellationAccountConfirmBinding implements ViewBinding {
    @NonNull
    @Override
    public View getRoot() {
        return null;
    }
}
