package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds an icon and the menu list under a ConstraintLayout root, which getRoot returns.
 */
public final class DialogDynamicMoreBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final RecyclerView menuList;

    public DialogDynamicMoreBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView iconImage,
            @NonNull RecyclerView menuList) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.menuList = menuList;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
