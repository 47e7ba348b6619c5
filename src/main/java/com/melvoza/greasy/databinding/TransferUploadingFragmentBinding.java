package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * The root is a LinearLayoutCompat holding a list and one text view.
 */
public final class TransferUploadingFragmentBinding implements ViewBinding {

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LinearLayoutCompat rootLayout;

    @NonNull
    public final AppCompatTextView textView;

    /**
     * The recyclerView and textView are stored without any check that they belong to rootLayout.
     */
    public TransferUploadingFragmentBinding(@NonNull LinearLayoutCompat rootLayout, @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView textView) {
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.textView = textView;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
