package com.melvoza.greasy.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;

/**
 * Root is a LinearLayoutCompat. bottomLinearLayout has the same type but is a different field.
 */
public final class ActivityMissYouRecordBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat linearLayout;
    /**
     * Typed as the framework TextView, unlike titleTextView, which is AppCompatTextView. Only
     * TextView members are reachable through this field.
     */
    @NonNull
    public final TextView textView;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final AppCompatImageView imageView;
    @NonNull
    public final LinearLayoutCompat bottomLinearLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final AppCompatTextView titleTextView;

    /**
     * linearLayout and bottomLinearLayout share a type, so their order alone decides which one
     * getRoot returns.
     */
    public ActivityMissYouRecordBinding(@NonNull LinearLayoutCompat linearLayout, 
                                         @NonNull TextView textView, 
                                         @NonNull CardView cardView, 
                                         @NonNull AppCompatImageView imageView, 
                                         @NonNull LinearLayoutCompat bottomLinearLayout, 
                                         @NonNull RecyclerView recyclerView, 
                                         @NonNull SwipeRefreshLayout swipeRefreshLayout, 
                                         @NonNull TabLayout tabLayout, 
                                         @NonNull AppCompatTextView titleTextView) {
        this.linearLayout = linearLayout;
        this.textView = textView;
        this.cardView = cardView;
        this.imageView = imageView;
        this.bottomLinearLayout = bottomLinearLayout;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.tabLayout = tabLayout;
        this.titleTextView = titleTextView;
    }

    /**
     * Always returns linearLayout, never bottomLinearLayout.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return linearLayout;
    }

}
