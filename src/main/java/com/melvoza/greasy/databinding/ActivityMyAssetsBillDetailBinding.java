package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Root is a LinearLayoutCompat, holding one list and two text views.
 */
public final class ActivityMyAssetsBillDetailBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat linearLayout;
    @NonNull
    public final AppCompatImageView imageView;
    /**
     * ImageFilterView comes from the ConstraintLayout utils package and is a separate field from
     * imageView.
     */
    @NonNull
    public final ImageFilterView imageFilterView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final AppCompatTextView firstTextView;
    @NonNull
    public final AppCompatTextView secondTextView;

    /**
     * firstTextView and secondTextView share a type, so swapping them compiles and silently
     * misassigns.
     */
    public ActivityMyAssetsBillDetailBinding(@NonNull LinearLayoutCompat linearLayout, 
                                              @NonNull AppCompatImageView imageView, 
                                              @NonNull ImageFilterView imageFilterView, 
                                              @NonNull RecyclerView recyclerView, 
                                              @NonNull AppCompatTextView firstTextView, 
                                              @NonNull AppCompatTextView secondTextView) {
        this.linearLayout = linearLayout;
        this.imageView = imageView;
        this.imageFilterView = imageFilterView;
        this.recyclerView = recyclerView;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
    }

    /**
     * Returns linearLayout as the root.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return linearLayout;
    }

}
