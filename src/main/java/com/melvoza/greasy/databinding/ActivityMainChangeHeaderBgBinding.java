package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Has exactly the same fields and types as ActivityMemorialChangeBackgroundBinding. It is still a
 * separate type, so neither can be passed where the other is expected.
 */
public final class ActivityMainChangeHeaderBgBinding implements ViewBinding {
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
     * The three text views share a type, so argument order alone ties each one to its field.
     */
    public ActivityMainChangeHeaderBgBinding(@NonNull ConstraintLayout rootLayout, 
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
     * Returns rootLayout, the view to pass to setContentView.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

}
