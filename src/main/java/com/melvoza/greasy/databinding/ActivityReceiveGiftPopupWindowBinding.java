package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the gift popup, holding a close button and a gift list that are set once in the
 * constructor.
 */
public final class ActivityReceiveGiftPopupWindowBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final AppCompatImageView closeImageView;
    @NonNull
    public final RecyclerView giftRecyclerView;

    public ActivityReceiveGiftPopupWindowBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull AppCompatImageView closeImageView,
            @NonNull RecyclerView giftRecyclerView
    ) {
        this.rootLayout = rootLayout;
        this.closeImageView = closeImageView;
        this.giftRecyclerView = giftRecyclerView;
    }

    /**
     * Returns the ConstraintLayout passed as rootLayout.
     */
    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
