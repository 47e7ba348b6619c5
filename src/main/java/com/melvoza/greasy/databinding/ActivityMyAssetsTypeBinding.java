package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;

/**
 * Root is a ConstraintLayout that holds two image views, a scroll view, a refresh layout, tabs, a
 * list and three text views.
 */
public final class ActivityMyAssetsTypeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * backImageView and imageView share a type, so argument position alone keeps them apart.
     */
    @NonNull
    public final AppCompatImageView backImageView;
    @NonNull
    public final AppCompatImageView imageView;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * Typed as NestedScrollView, so scrolling calls go through its API, not a plain ScrollView.
     */
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final LinearLayoutCompat linearLayout;
    @NonNull
    public final AppCompatTextView firstTextView;
    @NonNull
    public final AppCompatTextView secondTextView;
    @NonNull
    public final AppCompatTextView thirdTextView;

    /**
     * Eleven positional arguments, with pairs and triples of one type. Their order must match the
     * fields exactly.
     */
    public ActivityMyAssetsTypeBinding(@NonNull ConstraintLayout rootLayout, 
                                        @NonNull AppCompatImageView backImageView, 
                                        @NonNull AppCompatImageView imageView, 
                                        @NonNull RecyclerView recyclerView, 
                                        @NonNull NestedScrollView scrollView, 
                                        @NonNull SwipeRefreshLayout swipeRefreshLayout, 
                                        @NonNull TabLayout tabLayout, 
                                        @NonNull LinearLayoutCompat linearLayout, 
                                        @NonNull AppCompatTextView firstTextView, 
                                        @NonNull AppCompatTextView secondTextView, 
                                        @NonNull AppCompatTextView thirdTextView) {
        this.rootLayout = rootLayout;
        this.backImageView = backImageView;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.tabLayout = tabLayout;
        this.linearLayout = linearLayout;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;
    }

    /**
     * Always returns rootLayout.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

}
