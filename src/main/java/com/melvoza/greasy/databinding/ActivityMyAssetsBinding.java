package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Root is a ConstraintLayout. linearLayout is a separate field and is not what getRoot returns.
 */
public final class ActivityMyAssetsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final AppCompatImageView imageView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final LinearLayoutCompat linearLayout;
    @NonNull
    public final AppCompatTextView textView;

    /**
     * Every argument has a distinct type, so the compiler catches any reordering here.
     */
    public ActivityMyAssetsBinding(@NonNull ConstraintLayout rootLayout, 
                                    @NonNull AppCompatImageView imageView, 
                                    @NonNull RecyclerView recyclerView, 
                                    @NonNull SwipeRefreshLayout swipeRefreshLayout, 
                                    @NonNull LinearLayoutCompat linearLayout, 
                                    @NonNull AppCompatTextView textView) {
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.linearLayout = linearLayout;
        this.textView = textView;
    }

    /**
     * Always returns rootLayout, not linearLayout or swipeRefreshLayout.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

}
