package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding whose root is itself a RecyclerView. Other item bindings embed it as messageInclude.
 */
public final class MainMessageIncludeRecycleItemBinding implements ViewBinding {

    @NonNull
    public final RecyclerView rootView;

    @NonNull
    public final RecyclerView messageList;

    /**
     * Both arguments have the same type, and nothing here requires them to be different objects.
     */
    public MainMessageIncludeRecycleItemBinding(@NonNull RecyclerView rootView,
                                               @NonNull RecyclerView messageList) {
        this.rootView = rootView;
        this.messageList = messageList;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
