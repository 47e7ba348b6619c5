package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

/**
 * The root here is a LinearLayoutCompat, so getRoot returns that type.
 */
public final class SweetDescLayoutBinding implements ViewBinding {

    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final LinearLayoutCompat rootLayout;

    /**
     * References are stored as given, and nothing checks that imageView lies inside rootLayout.
     */
    public SweetDescLayoutBinding(@NonNull LinearLayoutCompat rootLayout, @NonNull AppCompatImageView imageView) {
        this.rootLayout = rootLayout;
        this.imageView = imageView;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
