package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

/**
 * refreshLayout is held as its own field beside messageList; the binding does not record which
 * view contains the other.
 */
public final class DialogGalleryViewerContentMessageListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView backImage;

    @NonNull
    public final RecyclerView messageList;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    /**
     * Argument order is back image, list, refresh layout; each type differs, so a mismatch fails
     * to compile.
     */
    public DialogGalleryViewerContentMessageListBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView backImage, @NonNull RecyclerView messageList,
            @NonNull SwipeRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.backImage = backImage;
        this.messageList = messageList;
        this.refreshLayout = refreshLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
