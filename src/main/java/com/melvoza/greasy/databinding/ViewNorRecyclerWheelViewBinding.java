/*
 * Binds the view_nor_recycler_wheel_view layout, whose root is itself the RecyclerView, so the
 * root and the one public field point to the same object.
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
 * The wheel's list: the root is the RecyclerView itself.
 */
public final class ViewNorRecyclerWheelViewBinding implements ViewBinding {

    @NonNull
    private final RecyclerView rootView;

    @NonNull
    public final RecyclerView wheelRecyclerView;

    /**
     * Private, so instances come only from bind, which passes the same RecyclerView twice.
     */
    private ViewNorRecyclerWheelViewBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView wheelRecyclerView) {
        this.rootView = rootView;
        this.wheelRecyclerView = wheelRecyclerView;
    }

    /**
     * Narrows the return type to RecyclerView, matching the field that stores the root.
     */
    @NonNull
    @Override
    public final RecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewNorRecyclerWheelViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewNorRecyclerWheelViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_nor_recycler_wheel_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewNorRecyclerWheelViewBinding bind(@NonNull View rootView) {
        // Throws NullPointerException with the message rootView when bind gets null, before the
        // cast is attempted.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // No child lookup happens; a root of any class other than RecyclerView throws
        // ClassCastException here.
        RecyclerView wheelRecyclerView = (RecyclerView) rootView;
        return new ViewNorRecyclerWheelViewBinding(wheelRecyclerView, wheelRecyclerView);
    }
}
