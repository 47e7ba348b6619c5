package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Same shape as ActivityMainChangeHeaderBgBinding: a ConstraintLayout root, one image view, one
 * list and three text views.
 */
public final class ActivityMemorialChangeBackgroundBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final AppCompatImageView imageView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final AppCompatTextView firstTextView;
    @NonNull
    public final AppCompatTextView secondTextView;
    @NonNull
    public final AppCompatTextView thirdTextView;

    /**
     * firstTextView, secondTextView and thirdTextView share a type. Passing them out of order
     * compiles and assigns the wrong views.
     */
    public ActivityMemorialChangeBackgroundBinding(@NonNull ConstraintLayout rootLayout, 
                                                    @NonNull AppCompatImageView imageView, 
                                                    @NonNull RecyclerView recyclerView, 
                                                    @NonNull AppCompatTextView firstTextView, 
                                                    @NonNull AppCompatTextView secondTextView, 
                                                    @NonNull AppCompatTextView thirdTextView) {
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;
    }

    /**
     * Always returns rootLayout, never the image or list fields.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

}
