/*
 * Binds a layout whose root view is a RecyclerView. inflate inflates
 * main_message_include_recycle_item and passes its root to bind. bind casts that same view twice,
 * so it stores a single object in both rootView and rvMainMessageRecycle.
 */
package com.melvoza.greasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.melvoza.greasy.R;

/**
 * Binding whose root is itself a RecyclerView. Other item bindings embed it as includeMessage.
 */
public final class MainMessageIncludeRecycleItemBinding implements ViewBinding {
    @NonNull
    public final RecyclerView rootView;

    @NonNull
    public final RecyclerView rvMainMessageRecycle;

    public MainMessageIncludeRecycleItemBinding(@NonNull RecyclerView rootView,
                                               @NonNull RecyclerView rvMainMessageRecycle) {
        this.rootView = rootView;
        this.rvMainMessageRecycle = rvMainMessageRecycle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static MainMessageIncludeRecycleItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the list gets no parent LayoutParams and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainMessageIncludeRecycleItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False returns the RecyclerView itself. It is added to parent only when attachToParent is
        // true, and that case requires a non-null parent.
        View root = inflater.inflate(R.layout.main_message_include_recycle_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** The list is the layout's root (id rv_main_message_recycle). */
    @NonNull
    public static MainMessageIncludeRecycleItemBinding bind(@NonNull View rootView) {
        // Both casts throw ClassCastException if the view is not a RecyclerView. Other bindings
        // here call this method with a findViewById result rather than with a freshly inflated
        // root.
        return new MainMessageIncludeRecycleItemBinding((RecyclerView) rootView, (RecyclerView) rootView);
    }
}
