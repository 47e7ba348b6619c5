package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the dynamic list screen, using SwipeRefreshLayout rather than SmartRefreshLayout.
 */
public final class ActivityDynamicListBinding implements ViewBinding {

    @NonNull
    public final LinearLayoutCompat toolbarLayout;

    @NonNull
    public final AppCompatImageView addImage;

    @NonNull
    public final AppCompatImageView searchImage;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final AppCompatTextView emptyText;

    /**
     * addImage and searchImage share a type, so their order must match.
     */
    public ActivityDynamicListBinding(@NonNull LinearLayoutCompat toolbarLayout, @NonNull AppCompatImageView addImage, @NonNull AppCompatImageView searchImage, @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull AppCompatTextView emptyText) {
        this.toolbarLayout = toolbarLayout;
        this.addImage = addImage;
        this.searchImage = searchImage;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.emptyText = emptyText;
    }

    /**
     * There is no rootLayout field; toolbarLayout is the root.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return toolbarLayout;
    }
}
