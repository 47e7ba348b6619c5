package com.melvoza.greasy.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Unlike most bindings here, the root field is named rootView and is a FrameLayout.
 */
public final class ActivityMyAssetsCashOutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final AppCompatEditText editText;
    @NonNull
    public final AppCompatImageView imageView;
    /**
     * Shares its type with imageView, so only argument position tells the two apart.
     */
    @NonNull
    public final AppCompatImageView closeImageView;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * A second RecyclerView, separate from recyclerView and set from a different argument.
     */
    @NonNull
    public final RecyclerView listRecyclerView;
    @NonNull
    public final AppCompatTextView firstTextView;
    @NonNull
    public final AppCompatTextView secondTextView;
    @NonNull
    public final AppCompatTextView thirdTextView;
    @NonNull
    public final AppCompatTextView fourthTextView;

    /**
     * Two image views, two lists and four text views share types. Reordering any pair compiles
     * without error and wires the wrong view.
     */
    public ActivityMyAssetsCashOutBinding(@NonNull FrameLayout rootView, 
                                           @NonNull AppCompatEditText editText, 
                                           @NonNull AppCompatImageView imageView, 
                                           @NonNull AppCompatImageView closeImageView, 
                                           @NonNull RecyclerView recyclerView, 
                                           @NonNull RecyclerView listRecyclerView, 
                                           @NonNull AppCompatTextView firstTextView, 
                                           @NonNull AppCompatTextView secondTextView, 
                                           @NonNull AppCompatTextView thirdTextView, 
                                           @NonNull AppCompatTextView fourthTextView) {
        this.rootView = rootView;
        this.editText = editText;
        this.imageView = imageView;
        this.closeImageView = closeImageView;
        this.recyclerView = recyclerView;
        this.listRecyclerView = listRecyclerView;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;
        this.fourthTextView = fourthTextView;
    }

    /**
     * Returns rootView, the FrameLayout.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
