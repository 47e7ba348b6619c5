package com.melvoza.greasy.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the location chooser, which has a search box, a map WebView and two lists. Fields
 * are final and set once in the constructor.
 */
public final class ActivityPostEventChooseLocationBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final AppCompatAutoCompleteTextView searchAutoCompleteText;
    @NonNull
    public final AppCompatImageView clearImageView;
    @NonNull
    public final WebView mapWebView;
    @NonNull
    public final RecyclerView firstRecyclerView;
    @NonNull
    public final RecyclerView secondRecyclerView;
    @NonNull
    public final AppCompatTextView firstTextView;
    @NonNull
    public final AppCompatTextView secondTextView;

    /**
     * The two recycler views share a type, and so do the two text views. A swapped pair compiles
     * without error, so keep first before second.
     */
    public ActivityPostEventChooseLocationBinding(
            @NonNull FrameLayout rootLayout,
            @NonNull AppCompatAutoCompleteTextView searchAutoCompleteText,
            @NonNull AppCompatImageView clearImageView,
            @NonNull WebView mapWebView,
            @NonNull RecyclerView firstRecyclerView,
            @NonNull RecyclerView secondRecyclerView,
            @NonNull AppCompatTextView firstTextView,
            @NonNull AppCompatTextView secondTextView
    ) {
        this.rootLayout = rootLayout;
        this.searchAutoCompleteText = searchAutoCompleteText;
        this.clearImageView = clearImageView;
        this.mapWebView = mapWebView;
        this.firstRecyclerView = firstRecyclerView;
        this.secondRecyclerView = secondRecyclerView;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
    }

    /**
     * Returns the FrameLayout passed as rootLayout, unchanged on every call.
     */
    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
